/*
 * Sets the Application's yandexAdQueue and workerFactory fields by direct assignment, one static
 * method per field, storing each argument unchanged with no null check.
 */
package tj.somon.somontj;

import androidx.hilt.work.HiltWorkerFactory;

import tj.somon.somontj.helper.YandexAdQueue;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Application_MembersInjector {
  public static void injectYandexAdQueue(Application instance,
      YandexAdQueue yandexAdQueue) {
    instance.yandexAdQueue = yandexAdQueue;
  }

  public static void injectWorkerFactory(Application instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
