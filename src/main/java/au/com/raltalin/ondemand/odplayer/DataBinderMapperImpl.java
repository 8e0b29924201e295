/*
 * Turns Android layout resource ids and root-view tags into the binding class for each layout of
 * this module, for the data binding library to call. A static SparseIntArray maps each resource id
 * to a small local constant. getDataBinder switches on that constant, then chooses the television
 * or the default binding by matching the root view's tag string exactly, and throws when the tag
 * matches neither. getLayoutId goes the other way, from a tag string to a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a BR id into its name through InnerBrLookup.
 */
package au.com.raltalin.ondemand.odplayer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.databinding.ExoPlayerControlViewBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.ExoPlayerControlViewBindingTelevisionImpl;
import au.com.raltalin.ondemand.odplayer.databinding.ExoPlayerControlViewLiveBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.ExoPlayerControlViewLiveBindingTelevisionImpl;
import au.com.raltalin.ondemand.odplayer.databinding.ExoPlayerViewBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.ExoPlayerViewLiveBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.LayoutOfferNextBindingTelevisionImpl;
import au.com.raltalin.ondemand.odplayer.databinding.LayoutSkipButtonsBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.PlayerSelectorDialogBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.RecommendedCardFragmentBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.RecommendedCardFragmentBindingTelevisionImpl;
import au.com.raltalin.ondemand.odplayer.databinding.VideostreamActivityBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.VideostreamFragmentBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.VideostreamFragmentBindingTelevisionImpl;
import au.com.raltalin.ondemand.odplayer.databinding.VideostreamFragmentLiveBindingImpl;
import au.com.raltalin.ondemand.odplayer.databinding.VideostreamFragmentLiveBindingTelevisionImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 in
   * getDataBinder means the layout id belongs to no layout of this mapper.
   */
  private static final int LAYOUT_EXOPLAYERCONTROLVIEW = 1;

  private static final int LAYOUT_EXOPLAYERCONTROLVIEWLIVE = 2;

  private static final int LAYOUT_EXOPLAYERVIEW = 3;

  private static final int LAYOUT_EXOPLAYERVIEWLIVE = 4;

  private static final int LAYOUT_LAYOUTOFFERNEXT = 5;

  private static final int LAYOUT_LAYOUTSKIPBUTTONS = 6;

  private static final int LAYOUT_PLAYERSELECTORDIALOG = 7;

  private static final int LAYOUT_RECOMMENDEDCARDFRAGMENT = 8;

  private static final int LAYOUT_VIDEOSTREAMACTIVITY = 9;

  private static final int LAYOUT_VIDEOSTREAMFRAGMENT = 10;

  private static final int LAYOUT_VIDEOSTREAMFRAGMENTLIVE = 11;

  /**
   * Sized for exactly the eleven local constants; each layout has one entry whatever its number of
   * tag variants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.exo_player_control_view, LAYOUT_EXOPLAYERCONTROLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.exo_player_control_view_live, LAYOUT_EXOPLAYERCONTROLVIEWLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.exo_player_view, LAYOUT_EXOPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.exo_player_view_live, LAYOUT_EXOPLAYERVIEWLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.layout_offer_next, LAYOUT_LAYOUTOFFERNEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.layout_skip_buttons, LAYOUT_LAYOUTSKIPBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.player_selector_dialog, LAYOUT_PLAYERSELECTORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.recommended_card_fragment, LAYOUT_RECOMMENDEDCARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.videostream_activity, LAYOUT_VIDEOSTREAMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment, LAYOUT_VIDEOSTREAMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment_live, LAYOUT_VIDEOSTREAMFRAGMENTLIVE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers this one depends on; the only entry is the base adapters mapper from the
    // data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id not in the table yields 0, which skips the whole switch and returns null rather than
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is what tells the variants apart, so a root view without one cannot be bound and
      // fails here instead of with a wrong binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EXOPLAYERCONTROLVIEW: {
          // The tag names the resource folder the layout came from, so a view inflated from
          // layout-television/exo_player_control_view gets the television binding and one from
          // layout/ gets the default; any other string, such as a tag from another layout, throws
          // below.
          if("layout-television/exo_player_control_view_0".equals(tag)) {
            return new ExoPlayerControlViewBindingTelevisionImpl(bindingComponent, view);
          }
          if("layout/exo_player_control_view_0".equals(tag)) {
            return new ExoPlayerControlViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for exo_player_control_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EXOPLAYERCONTROLVIEWLIVE: {
          if("layout-television/exo_player_control_view_live_0".equals(tag)) {
            return new ExoPlayerControlViewLiveBindingTelevisionImpl(bindingComponent, view);
          }
          if("layout/exo_player_control_view_live_0".equals(tag)) {
            return new ExoPlayerControlViewLiveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for exo_player_control_view_live is invalid. Received: " + tag);
        }
        case  LAYOUT_EXOPLAYERVIEW: {
          if("layout/exo_player_view_0".equals(tag)) {
            // This binding's constructor takes a View array, so the single root view is wrapped in
            // a one-element array, the same shape the array overload passes on.
            return new ExoPlayerViewBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for exo_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EXOPLAYERVIEWLIVE: {
          // Only a default variant exists for this layout, so a television-style tag is rejected
          // as invalid.
          if("layout/exo_player_view_live_0".equals(tag)) {
            return new ExoPlayerViewLiveBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for exo_player_view_live is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERNEXT: {
          if("layout-television/layout_offer_next_0".equals(tag)) {
            return new LayoutOfferNextBindingTelevisionImpl(bindingComponent, view);
          }
          if("layout/layout_offer_next_0".equals(tag)) {
            return new LayoutOfferNextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_next is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSKIPBUTTONS: {
          if("layout/layout_skip_buttons_0".equals(tag)) {
            return new LayoutSkipButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_skip_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERSELECTORDIALOG: {
          if("layout/player_selector_dialog_0".equals(tag)) {
            return new PlayerSelectorDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_selector_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDEDCARDFRAGMENT: {
          if("layout-television/recommended_card_fragment_0".equals(tag)) {
            return new RecommendedCardFragmentBindingTelevisionImpl(bindingComponent, view);
          }
          if("layout/recommended_card_fragment_0".equals(tag)) {
            return new RecommendedCardFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recommended_card_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSTREAMACTIVITY: {
          if("layout/videostream_activity_0".equals(tag)) {
            return new VideostreamActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for videostream_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSTREAMFRAGMENT: {
          if("layout-television/videostream_fragment_0".equals(tag)) {
            return new VideostreamFragmentBindingTelevisionImpl(bindingComponent, view);
          }
          if("layout/videostream_fragment_0".equals(tag)) {
            return new VideostreamFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for videostream_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSTREAMFRAGMENTLIVE: {
          // The default tag is tested first here and second in the other cases; since the two
          // strings differ, the order does not change which binding is returned.
          if("layout/videostream_fragment_live_0".equals(tag)) {
            return new VideostreamFragmentLiveBindingImpl(bindingComponent, view);
          }
          if("layout-television/videostream_fragment_live_0".equals(tag)) {
            return new VideostreamFragmentLiveBindingTelevisionImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for videostream_fragment_live is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of this mapper's layouts.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 rather than reaching the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    // Unboxing a null Integer would throw, so a missing key is turned into 0; for example
    // "layout-television/videostream_fragment_0" and "layout/videostream_fragment_0" both return
    // R.layout.videostream_fragment.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, and InnerBrLookup holds only key 0, so 0
    // gives "_all" and every other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so a null or empty array returns null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same id-to-constant step as the single-view overload; 0 means not a layout of this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the whole array is handed to the binding
      // unchanged.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the two player-view layouts have array cases; any other known layout falls out of the
      // switch and returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_EXOPLAYERVIEW: {
          if("layout/exo_player_view_0".equals(tag)) {
            // The binding receives every view in the array, not only the tagged first one.
            return new ExoPlayerViewBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for exo_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EXOPLAYERVIEWLIVE: {
          if("layout/exo_player_view_live_0".equals(tag)) {
            return new ExoPlayerViewLiveBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for exo_player_view_live is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Holds the BR id-to-name table used by convertBrIdToString; the private constructor keeps the
   * class from being instantiated.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    /**
     * Only the static table is used, so no instance is ever needed.
     */
    private InnerBrLookup() {
    }
  }

  /**
   * Holds the tag-to-resource-id table used by getLayoutId, keyed by the exact tag strings that
   * getDataBinder also matches.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 17 matches the seventeen tags below: six layouts have both a layout and a
     * layout-television tag, and five have only the default one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Both variants of a layout map to the same resource id, so getLayoutId cannot tell them
      // apart; only getDataBinder, which sees the tag, does.
      sKeys.put("layout/exo_player_control_view_0", au.com.raltalin.ondemand.odplayer.R.layout.exo_player_control_view);
      sKeys.put("layout-television/exo_player_control_view_0", au.com.raltalin.ondemand.odplayer.R.layout.exo_player_control_view);
      sKeys.put("layout-television/exo_player_control_view_live_0", au.com.raltalin.ondemand.odplayer.R.layout.exo_player_control_view_live);
      sKeys.put("layout/exo_player_control_view_live_0", au.com.raltalin.ondemand.odplayer.R.layout.exo_player_control_view_live);
      sKeys.put("layout/exo_player_view_0", au.com.raltalin.ondemand.odplayer.R.layout.exo_player_view);
      sKeys.put("layout/exo_player_view_live_0", au.com.raltalin.ondemand.odplayer.R.layout.exo_player_view_live);
      sKeys.put("layout-television/layout_offer_next_0", au.com.raltalin.ondemand.odplayer.R.layout.layout_offer_next);
      sKeys.put("layout/layout_offer_next_0", au.com.raltalin.ondemand.odplayer.R.layout.layout_offer_next);
      sKeys.put("layout/layout_skip_buttons_0", au.com.raltalin.ondemand.odplayer.R.layout.layout_skip_buttons);
      sKeys.put("layout/player_selector_dialog_0", au.com.raltalin.ondemand.odplayer.R.layout.player_selector_dialog);
      sKeys.put("layout-television/recommended_card_fragment_0", au.com.raltalin.ondemand.odplayer.R.layout.recommended_card_fragment);
      sKeys.put("layout/recommended_card_fragment_0", au.com.raltalin.ondemand.odplayer.R.layout.recommended_card_fragment);
      sKeys.put("layout/videostream_activity_0", au.com.raltalin.ondemand.odplayer.R.layout.videostream_activity);
      sKeys.put("layout-television/videostream_fragment_0", au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment);
      sKeys.put("layout/videostream_fragment_0", au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment);
      sKeys.put("layout/videostream_fragment_live_0", au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment_live);
      // Keys must stay byte-for-byte equal to the strings tested in getDataBinder, or the two
      // lookups disagree for that layout.
      sKeys.put("layout-television/videostream_fragment_live_0", au.com.raltalin.ondemand.odplayer.R.layout.videostream_fragment_live);
    }

    /**
     * Private so the class serves only as a holder for its static table.
     */
    private InnerLayoutIdLookup() {
    }
  }
}
