package androidx.databinding;

/**
 * The app's mapper that DataBindingUtil loads, as the data binding compiler writes it: it merges
 * the mappers of the modules that have binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new au.com.raltalin.ondemand.odplayer.DataBinderMapperImpl());
    addMapper(new com.raltalin.ondemand.ui.DataBinderMapperImpl());
  }
}
