package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil looks up by this name: it hands each layout to the
 * mapper of the module that holds its binding class.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.raltalin.ondemand.ui.DataBinderMapperImpl());
  }
}
