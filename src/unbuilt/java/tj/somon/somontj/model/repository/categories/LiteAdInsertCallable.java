/*
 * Inserts or replaces all ads as lite_ad rows in one transaction, so a failure commits none of
 * them; dao and ads must be set before call runs.
 */
package tj.somon.somontj.model.repository.categories;

import java.util.List;
import java.util.concurrent.Callable;

class LiteAdInsertCallable implements Callable<Void> {
  LiteAdDao_Impl dao;

  List ads;

  @Override
  public Void call() throws Exception {
    dao.db.beginTransaction();
    try {
      dao.insertionAdapterOfLiteAdRemote.insert(ads);
      dao.db.setTransactionSuccessful();
    } finally {
      dao.db.endTransaction();
    }
    return null;
  }
}
