/*
 * Interface the Hilt component implements; Hilt_RemoveActivity casts the component to it and calls
 * injectRemoveActivity.
 */
package tj.somon.somontj.ui.personal.detail;

public interface RemoveActivity_GeneratedInjector {
  void injectRemoveActivity(RemoveActivity removeActivity);
}
