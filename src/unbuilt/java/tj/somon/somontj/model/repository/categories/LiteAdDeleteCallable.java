/*
 * Deletes, in one transaction, every lite_ad row whose listId equals listIdentifier, using the
 * DAO's shared delete statement; dao and listIdentifier must be set before call runs.
 */
package tj.somon.somontj.model.repository.categories;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

class LiteAdDeleteCallable implements Callable<Void> {
  LiteAdDao_Impl dao;

  String listIdentifier;

  @Override
  public Void call() throws Exception {
    final SupportSQLiteStatement _stmt = dao.preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, listIdentifier);
    try {
      dao.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        dao.db.setTransactionSuccessful();
      } finally {
        dao.db.endTransaction();
      }
    } finally {
      // The statement returns to the shared pool even if execution throws.
      dao.preparedStmtOfDelete.release(_stmt);
    }
    return null;
  }
}
