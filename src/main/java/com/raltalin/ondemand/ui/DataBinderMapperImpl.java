/*
 * Maps a layout resource id, plus the tag on the inflated root view, to the binding class for that
 * layout. Layout ids first go through a lookup that gives each known layout a small local id; a
 * switch on that id checks the tag and builds the binding. fragment_channel has a default and a
 * wide-screen variant, and the tag picks between them. The reverse lookups turn a tag into a
 * layout id and a bindable variable id (from BR) into its name. The base adapters' mapper is
 * listed as a dependency.
 */
package com.raltalin.ondemand.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltalin.ondemand.ui.databinding.ActivityEpgBindingImpl;
import com.raltalin.ondemand.ui.databinding.ActivityLoginResultBindingImpl;
import com.raltalin.ondemand.ui.databinding.DescriptionPopupBindingImpl;
import com.raltalin.ondemand.ui.databinding.FragmentChannelBindingImpl;
import com.raltalin.ondemand.ui.databinding.FragmentChannelBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a layout resource id plus the tag on its root view into the binding class of the ui
 * layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYEPG = 1;

  private static final int LAYOUT_DESCRIPTIONPOPUP = 2;

  private static final int LAYOUT_FRAGMENTCHANNEL = 3;

  private static final int LAYOUT_ACTIVITYLOGINRESULT = 4;

  /**
   * SparseIntArray returns 0 for a missing key, so the local ids start at 1 and 0 means the layout
   * is unknown.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_epg, LAYOUT_ACTIVITYEPG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.description_popup, LAYOUT_DESCRIPTIONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel, LAYOUT_FRAGMENTCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_result, LAYOUT_ACTIVITYLOGINRESULT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters' mapper is returned as a dependency, beside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout not in the lookup skips the switch and gets null, leaving the layout to any other
    // mapper.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag records which layout folder a root came from, so a known layout without a tag
      // cannot be bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEPG: {
          if("layout/activity_epg_0".equals(tag)) {
            return new ActivityEpgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_epg is invalid. Received: " + tag);
        }
        case  LAYOUT_DESCRIPTIONPOPUP: {
          if("layout/description_popup_0".equals(tag)) {
            return new DescriptionPopupBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for description_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNEL: {
          if("layout/fragment_channel_0".equals(tag)) {
            return new FragmentChannelBindingImpl(bindingComponent, view);
          }
          // The same layout id resolves to either class by tag:
          // "layout-sw600dp/fragment_channel_0" gives the sw600dp binding.
          if("layout-sw600dp/fragment_channel_0".equals(tag)) {
            return new FragmentChannelBindingSw600dpImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINRESULT: {
          if("layout/activity_login_result_0".equals(tag)) {
            return new ActivityLoginResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_result is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts this mapper does not know; a known layout with a wrong tag throws
    // instead.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // No ui layout has several roots.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0; both fragment_channel tags map to the same layout id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray returns null for any id not listed, so unknown variable ids yield null.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is the _all entry, matching BR._all.
      sKeys.put(0, "_all");
      sKeys.put(BR.programDetails, "programDetails");
      sKeys.put(BR.upNextFirst, "upNextFirst");
      sKeys.put(BR.upNextSecond, "upNextSecond");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The sizes are initial capacities: five tags here and five BR entries above.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_epg_0", R.layout.activity_epg);
      sKeys.put("layout/description_popup_0", R.layout.description_popup);
      sKeys.put("layout/fragment_channel_0", R.layout.fragment_channel);
      sKeys.put("layout-sw600dp/fragment_channel_0", R.layout.fragment_channel);
      sKeys.put("layout/activity_login_result_0", R.layout.activity_login_result);
    }
  }
}
