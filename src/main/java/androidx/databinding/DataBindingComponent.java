package androidx.databinding;

/**
 * The component the data-binding compiler writes for the app in a Gradle build: it lists the
 * binding adapters that need an instance. The app's layouts use only static adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
