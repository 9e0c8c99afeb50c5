package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges the application module's mapper, which
 * collects the mappers of the other modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.telnevia.f4.DataBinderMapperImpl());
  }
}
