/*
 * Writes the supplied PersonalListViewModel.Factory into a PersonalAdListFragment's factory field.
 */
package tj.somon.somontj.ui.personal.list;

public final class PersonalAdListFragment_MembersInjector {
    public static void injectFactory(PersonalAdListFragment instance,
            PersonalListViewModel.Factory factory) {
        instance.factory = factory;
    }
}
