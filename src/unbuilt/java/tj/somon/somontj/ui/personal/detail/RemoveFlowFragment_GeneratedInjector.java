/*
 * Interface the Hilt component implements to inject a RemoveFlowFragment; its single method takes
 * the fragment to fill.
 */
package tj.somon.somontj.ui.personal.detail;

public interface RemoveFlowFragment_GeneratedInjector {
  void injectRemoveFlowFragment(RemoveFlowFragment removeFlowFragment);
}
