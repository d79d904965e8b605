/*
 * Registers the activation package's DataBinderMapperImpl on construction, so every lookup goes
 * through MergedDataBinderMapper's list.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil instantiates. It holds the mapper of every module
 * with data-binding layouts; addMapper also adds the mappers each one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new br.com.priralia.activation.DataBinderMapperImpl());
  }
}
