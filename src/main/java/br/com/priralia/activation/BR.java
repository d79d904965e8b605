/*
 * Numbers bindable property names; 0 stands for all properties together.
 */
package br.com.priralia.activation;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
