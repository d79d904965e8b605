/*
 * Maps this module's layout resource ids to generated binding classes for the data binding
 * framework. A layout id is first turned into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP, and that number picks a switch case. The case checks the root view's
 * tag against the expected layout tag string before it builds the matching BindingImpl.
 * getLayoutId works in the other direction, from tag string back to resource id, while
 * convertBrIdToString turns BR ids into property names. collectDependencies returns the mappers of
 * two more modules so the framework can consult them as well.
 */
package br.com.priralia.activation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.databinding.ActivityActivationErrorBindingImpl;
import br.com.priralia.activation.databinding.ActivityActivationHelpBindingImpl;
import br.com.priralia.activation.databinding.ActivityApnactivityBindingImpl;
import br.com.priralia.activation.databinding.ActivityDefaultErrorBindingImpl;
import br.com.priralia.activation.databinding.ActivityIccIdStepBindingImpl;
import br.com.priralia.activation.databinding.ActivityInternetErrorBindingImpl;
import br.com.priralia.activation.databinding.ActivitySimcardErrorBindingImpl;
import br.com.priralia.activation.databinding.ActivitySlowConnectionErrorBindingImpl;
import br.com.priralia.activation.databinding.ApnConfigFirstFragmentBindingImpl;
import br.com.priralia.activation.databinding.ApnConfigFourFragmentBindingImpl;
import br.com.priralia.activation.databinding.ApnConfigFragmentBindingImpl;
import br.com.priralia.activation.databinding.ApnConfigThreeFragmentBindingImpl;
import br.com.priralia.activation.databinding.ApnConfigTwoFragmentBindingImpl;
import br.com.priralia.activation.databinding.FragmentStepSmsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * mean an unregistered layout. Each value must stay unique and match one switch case in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYACTIVATIONERROR = 1;

  private static final int LAYOUT_ACTIVITYACTIVATIONHELP = 2;

  private static final int LAYOUT_ACTIVITYAPNACTIVITY = 3;

  private static final int LAYOUT_ACTIVITYDEFAULTERROR = 4;

  private static final int LAYOUT_ACTIVITYICCIDSTEP = 5;

  private static final int LAYOUT_ACTIVITYINTERNETERROR = 6;

  private static final int LAYOUT_ACTIVITYSIMCARDERROR = 7;

  private static final int LAYOUT_ACTIVITYSLOWCONNECTIONERROR = 8;

  private static final int LAYOUT_APNCONFIGFIRSTFRAGMENT = 9;

  private static final int LAYOUT_APNCONFIGFOURFRAGMENT = 10;

  private static final int LAYOUT_APNCONFIGFRAGMENT = 11;

  private static final int LAYOUT_APNCONFIGTHREEFRAGMENT = 12;

  private static final int LAYOUT_APNCONFIGTWOFRAGMENT = 13;

  private static final int LAYOUT_FRAGMENTSTEPSMS = 14;

  /**
   * Maps each resource id to its internal number. It is sized for the 14 entries put in the static
   * block below and is filled once, when the class is initialised.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activation_error, LAYOUT_ACTIVITYACTIVATIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activation_help, LAYOUT_ACTIVITYACTIVATIONHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apnactivity, LAYOUT_ACTIVITYAPNACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_default_error, LAYOUT_ACTIVITYDEFAULTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_icc_id_step, LAYOUT_ACTIVITYICCIDSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internet_error, LAYOUT_ACTIVITYINTERNETERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simcard_error, LAYOUT_ACTIVITYSIMCARDERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_slow_connection_error, LAYOUT_ACTIVITYSLOWCONNECTIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apn_config_first_fragment, LAYOUT_APNCONFIGFIRSTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apn_config_four_fragment, LAYOUT_APNCONFIGFOURFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apn_config_fragment, LAYOUT_APNCONFIGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apn_config_three_fragment, LAYOUT_APNCONFIGTHREEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apn_config_two_fragment, LAYOUT_APNCONFIGTWOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_step_sms, LAYOUT_FRAGMENTSTEPSMS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A lookup miss, such as a layout from another module, yields 0, so the method falls through
    // to return null without touching the tag. R.layout.activity_icc_id_step yields 5 and enters
    // the switch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every registered layout needs a tag on its root view, because the tag string confirms
      // which layout the view came from. A null tag is therefore treated as an error, not as a
      // miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACTIVATIONERROR: {
          // Each case accepts only the exact tag string for its own layout. Any other tag throws
          // IllegalArgumentException instead of returning null, so a mismatched view fails here.
          if ("layout/activity_activation_error_0".equals(tag)) {
            return new ActivityActivationErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_activation_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACTIVATIONHELP: {
          if ("layout/activity_activation_help_0".equals(tag)) {
            return new ActivityActivationHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_activation_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPNACTIVITY: {
          if ("layout/activity_apnactivity_0".equals(tag)) {
            return new ActivityApnactivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apnactivity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEFAULTERROR: {
          if ("layout/activity_default_error_0".equals(tag)) {
            return new ActivityDefaultErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_default_error is invalid. Received: " + tag);
        }
        // For a view tagged layout/activity_icc_id_step_0 and passed with
        // R.layout.activity_icc_id_step, the lookup gives 5, the tag matches, and a new
        // ActivityIccIdStepBindingImpl wraps the view.
        case  LAYOUT_ACTIVITYICCIDSTEP: {
          if ("layout/activity_icc_id_step_0".equals(tag)) {
            return new ActivityIccIdStepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_icc_id_step is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTERNETERROR: {
          if ("layout/activity_internet_error_0".equals(tag)) {
            return new ActivityInternetErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_internet_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMCARDERROR: {
          if ("layout/activity_simcard_error_0".equals(tag)) {
            return new ActivitySimcardErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simcard_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSLOWCONNECTIONERROR: {
          if ("layout/activity_slow_connection_error_0".equals(tag)) {
            return new ActivitySlowConnectionErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_slow_connection_error is invalid. Received: " + tag);
        }
        case  LAYOUT_APNCONFIGFIRSTFRAGMENT: {
          if ("layout/apn_config_first_fragment_0".equals(tag)) {
            return new ApnConfigFirstFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for apn_config_first_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APNCONFIGFOURFRAGMENT: {
          if ("layout/apn_config_four_fragment_0".equals(tag)) {
            return new ApnConfigFourFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for apn_config_four_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APNCONFIGFRAGMENT: {
          if ("layout/apn_config_fragment_0".equals(tag)) {
            return new ApnConfigFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for apn_config_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APNCONFIGTHREEFRAGMENT: {
          if ("layout/apn_config_three_fragment_0".equals(tag)) {
            return new ApnConfigThreeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for apn_config_three_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APNCONFIGTWOFRAGMENT: {
          if ("layout/apn_config_two_fragment_0".equals(tag)) {
            return new ApnConfigTwoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for apn_config_two_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEPSMS: {
          if ("layout/fragment_step_sms_0".equals(tag)) {
            return new FragmentStepSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_sms is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not registered here, since each of the internal values 1
    // to 14 has a case that returns or throws. Null tells the caller this mapper cannot handle the
    // id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a registered id with a null tag fails just as in
      // the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a registered id with a tagged first view ends in the null
      // return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the same no-layout value the internal lookup uses. A
    // known tag such as layout/fragment_step_sms_0 returns R.layout.fragment_step_sms.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, because HashMap.get returns null for an absent key.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids give null, since SparseArray.get returns null for absent keys. An id of 1 gives
    // viewmodel, matching BR.viewmodel.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added, and a new instance of each is created on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new br.com.priralia.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the pairs of BR id and name. As a nested class it is initialised only on first access to
   * sKeys, which keeps the map out of DataBinderMapperImpl's own class initialisation.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys and names must mirror the constants in BR, so 0 maps to _all and 1 maps to viewmodel.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
    }
  }

  /**
   * Maps each tag string to its resource id, the reverse of the pairing checked in getDataBinder.
   * It is initialised on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each tag here must be identical to the string compared in the matching switch case, or
      // getLayoutId and getDataBinder will disagree about the same view.
      sKeys.put("layout/activity_activation_error_0", R.layout.activity_activation_error);
      sKeys.put("layout/activity_activation_help_0", R.layout.activity_activation_help);
      sKeys.put("layout/activity_apnactivity_0", R.layout.activity_apnactivity);
      sKeys.put("layout/activity_default_error_0", R.layout.activity_default_error);
      sKeys.put("layout/activity_icc_id_step_0", R.layout.activity_icc_id_step);
      sKeys.put("layout/activity_internet_error_0", R.layout.activity_internet_error);
      sKeys.put("layout/activity_simcard_error_0", R.layout.activity_simcard_error);
      sKeys.put("layout/activity_slow_connection_error_0", R.layout.activity_slow_connection_error);
      sKeys.put("layout/apn_config_first_fragment_0", R.layout.apn_config_first_fragment);
      sKeys.put("layout/apn_config_four_fragment_0", R.layout.apn_config_four_fragment);
      sKeys.put("layout/apn_config_fragment_0", R.layout.apn_config_fragment);
      sKeys.put("layout/apn_config_three_fragment_0", R.layout.apn_config_three_fragment);
      sKeys.put("layout/apn_config_two_fragment_0", R.layout.apn_config_two_fragment);
      sKeys.put("layout/fragment_step_sms_0", R.layout.fragment_step_sms);
    }
  }
}
