// Stand-in for androidx.databinding (data-binding runtime): the root mapper that DataBindingUtil
// uses. The build normally generates it per app; here it names the app's own mapper
// (com.solnotor.lorlalia.DataBinderMapperImpl) by class name, so the stand-in needs no app class
// at compile time and finds the app's layouts at run time.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.solnotor.lorlalia.DataBinderMapperImpl");
    }
}
