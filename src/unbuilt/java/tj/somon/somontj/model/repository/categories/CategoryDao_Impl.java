/*
 * Stores and reads categories in the SQLite table category, converting between table rows and
 * CategoryEntity objects. Writes run on the calling thread inside a database transaction. Most
 * reads return an RxJava Single or Maybe whose query runs only when it is subscribed to. The
 * constructor prepares one insertion adapter, one deletion adapter and five reusable update or
 * delete statements, all bound to the same database. Three batch methods run default CategoryDao
 * logic in one outer transaction, so the writes that logic makes through this class commit or roll
 * back together. Booleans are kept as integers 1 and 0, absent text or parent values as SQL NULL,
 * and the list of view types as one text value produced by Converters.
 */
package tj.somon.somontj.model.repository.categories;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import tj.somon.somontj.model.data.room.CategoryEntity;
import tj.somon.somontj.model.data.room.CategoryLiteEntity;
import tj.somon.somontj.model.data.room.Converters;
import tj.somon.somontj.model.data.server.response.CountResponse;

/**
 * Implements CategoryDao against the RoomDatabase given to the constructor. Every field is final
 * and assigned only there, so the SQL text and binding rules cannot change after construction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // The single database that every transaction, query and thread assertion in this class goes
  // through. The adapters and shared statements below are tied to this same instance.
  final RoomDatabase __db;

  // Holds the thirty-column INSERT OR REPLACE used by insertAll, together with the rule that
  // copies each entity property into its placeholder.
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  // Deletes a row matching only the entity's id. No other property is bound, so two entities with
  // the same id but different names target the same row.
  private final EntityDeletionOrUpdateAdapter<CategoryEntity> __deletionAdapterOfCategoryEntity;

  // Statement behind updateCategory. It rewrites nine columns of one row chosen by id and leaves
  // every other column as it is, including adverts_count, logo and the delivery flags.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCategory;

  // Statement behind updateOutdated. It has no WHERE clause, so each run changes the outdated
  // column of every row in the table.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOutdated;

  // Statement behind deleteNotExistsCategories. It removes every row whose outdated column equals
  // the bound 1 or 0.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotExistsCategories;

  // Statement behind deleteAll. It has no WHERE clause and no placeholders, so it always empties
  // the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Statement behind the single-row updateCount. It sets adverts_count for one id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCount;

  // Stores the database and defines each adapter and statement. The SQL is supplied only through
  // createQuery, which an adapter calls when it needs a compiled statement, so nothing touches the
  // database here.
  public CategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The thirty columns here line up one to one with the thirty placeholders. bind below must
        // fill positions 1 to 30 in this exact column order, so a new column needs the list, the
        // placeholders and bind changed together. OR REPLACE means a row that clashes on a unique
        // key, such as an existing id, is removed and the new values are written in its place.
        // Re-inserting a category therefore overwrites every column, including adverts_count and
        // outdated.
        return "INSERT OR REPLACE INTO `category` (`id`,`name`,`slug`,`path`,`image`,`adverts_count`,`logo`,`auto_title`,`allow_free_stuff`,`free_stuff_rubric`,`price_required`,`job_rubric`,`server_order`,`parent`,`default_view_type`,`available_view_type`,`outdated`,`root_parent_id`,`is_delivery_rubric`,`is_virtual_tour_rubric`,`is_shop_delivery_rubric`,`is_floor_plan_enable`,`can_phone_hide`,`cloudinary_video_enabled`,`imei_check_enabled`,`exchange_possible`,`show_other_regions_adverts`,`panorama_enabled`,`collect_vins_enabled`,`features`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the statement by position, where position 1 is id and position 30
      // is features. A nullable value gets an explicit bindNull branch so that an absent value is
      // stored as SQL NULL.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CategoryEntity value) {
        stmt.bindLong(1, value.getId());
        // name and slug are bound directly with no NULL branch, unlike path, image, logo, parent
        // and features.
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getSlug());
        // A missing path is stored as SQL NULL. The readers check isNull first and turn that NULL
        // back into a Java null.
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        // adverts_count is written as whatever count the entity carries. updateCount can later
        // change this column on its own.
        stmt.bindLong(6, value.getAdvertsCount());
        if (value.getLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogo());
        }
        // Each boolean flag is stored as 1 for true and 0 for false. The readers treat any
        // non-zero value as true, so a stored 2 would also read back as true.
        final int _tmp;
        _tmp = value.getAutoTitle() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getAllowFreeStuff() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFreeStuffRubric() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getPriceRequired() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getJobRubric() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        // server_order is the integer that getRootLevel and getCategoryListByParent sort by, in
        // ascending order.
        stmt.bindLong(13, value.getServerOrder());
        // A null parent is stored as SQL NULL. That NULL is what makes a row appear in the parent
        // IS NULL queries used for root-level lists, counts and sums.
        if (value.getParent() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getParent());
        }
        // default_view_type is bound with no NULL branch. The readers also fetch it without an
        // isNull check.
        stmt.bindString(15, value.getDefaultViewType());
        // The list of available view types is turned into one string by Converters.fromStringList.
        // The readers rebuild it with Converters.fromString, so the two conversions must stay in
        // step for the list to survive a round trip.
        final String _tmp_5 = Converters.INSTANCE.fromStringList(value.getAvailableViewTypes());
        stmt.bindString(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getOutdated() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        // root_parent_id is a plain int with no NULL branch, so every row stores a number in this
        // column.
        stmt.bindLong(18, value.getRootParentId());
        final int _tmp_7;
        _tmp_7 = value.isDeliveryRubric() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isVirtualTourRubric() ? 1 : 0;
        stmt.bindLong(20, _tmp_8);
        final int _tmp_9;
        // Column 21 is is_shop_delivery_rubric, and it is filled from getHasItemLinkRubric. Every
        // reader in this class maps the same column back to that property, so the pairing is the
        // same in both directions.
        _tmp_9 = value.getHasItemLinkRubric() ? 1 : 0;
        stmt.bindLong(21, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isFloorPlanEnable() ? 1 : 0;
        stmt.bindLong(22, _tmp_10);
        final int _tmp_11;
        // Column 23 is can_phone_hide, and it is filled from isPhoneHide. The readers pass it back
        // to the entity in the same place.
        _tmp_11 = value.isPhoneHide() ? 1 : 0;
        stmt.bindLong(23, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.isCloudinaryVideoEnabled() ? 1 : 0;
        stmt.bindLong(24, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isImeiCheckEnabled() ? 1 : 0;
        stmt.bindLong(25, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.isExchangePossible() ? 1 : 0;
        stmt.bindLong(26, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isShowOtherRegionsAdverts() ? 1 : 0;
        stmt.bindLong(27, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isPanoramaEnabled() ? 1 : 0;
        stmt.bindLong(28, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isCollectVinsEnabled() ? 1 : 0;
        stmt.bindLong(29, _tmp_17);
        // features is the last column and may be NULL. On read it is not passed to the constructor
        // but set afterwards with setFeatures.
        if (value.getFeatures() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getFeatures());
        }
      }
    };
    this.__deletionAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id decides which row is deleted. An entity whose id matches no row deletes
        // nothing.
        return "DELETE FROM `category` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CategoryEntity value) {
        // Binds the id to the single placeholder. Any other differences between the entity and the
        // stored row do not matter.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateCategory = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The ten placeholders in order are name, slug, path, image, price_required, job_rubric,
        // server_order, parent, outdated and id. updateCategory binds them by these positions, not
        // by the order of its own parameters.
        final String _query = "UPDATE category SET name = ?, slug = ?, path = ?, image =?, price_required =?, job_rubric =?, server_order = ?, parent = ?, outdated = ? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOutdated = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, every row receives the same outdated value.
        final String _query = "UPDATE category SET outdated = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotExistsCategories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The bound value is 1 or 0, matching how outdated is written elsewhere in this class.
        final String _query = "DELETE FROM category WHERE outdated = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The count fills the first placeholder and the id the second. This is the reverse of the
        // parameter order of updateCount(int, int).
        final String _query = "UPDATE category SET adverts_count = ? WHERE id =?";
        return _query;
      }
    };
  }

  // Inserts all given entities in one transaction. If any insert throws, setTransactionSuccessful
  // is skipped and endTransaction rolls back the whole batch, so no part of it is kept. An empty
  // array opens and commits a transaction that writes nothing.
  @Override
  public void insertAll(final CategoryEntity... category) {
    // Stops this blocking call from running inside a suspending transaction, before any
    // transaction is opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and run in array order. Two entries with the same id both succeed,
      // and the later one wins: ids 7 with name A and then 7 with name B leave one row named B.
      __insertionAdapterOfCategoryEntity.insert(category);
      // Reached only if every insert succeeded. Without this call, endTransaction in the finally
      // block discards the inserts.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the default updateData of CategoryDao inside one transaction. Whatever writes it makes
  // through this DAO, including their own begin and end calls, become part of this outer
  // transaction.
  @Override
  public void updateData(final CategoryEntity... category) {
    __db.beginTransaction();
    try {
      // Passes this instance so that the default logic calls back into this class's methods, and
      // so uses the same database and the transaction opened just above.
      CategoryDao.DefaultImpls.updateData(CategoryDao_Impl.this, category);
      // Marks the outer transaction as committed only if the default logic returned without
      // throwing. A thrown exception skips this line and leads to a rollback in the finally block.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies an array of CategoryLiteEntity through the default updateLite inside one transaction,
  // using the same commit-or-rollback pattern as updateData.
  @Override
  public void updateLite(final CategoryLiteEntity[] liteEntity) {
    __db.beginTransaction();
    try {
      // The default logic receives this instance, so any updateCategory or updateCount calls it
      // makes join the transaction opened here.
      CategoryDao.DefaultImpls.updateLite(CategoryDao_Impl.this, liteEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies a list of CountResponse values through the default updateCount inside one transaction.
  // All count changes commit together, or none are kept if one throws.
  @Override
  public void updateCount(final List<CountResponse> data) {
    __db.beginTransaction();
    try {
      // This delegates to the list form in the interface. It is separate from the updateCount(int,
      // int) below, which writes a single row.
      CategoryDao.DefaultImpls.updateCount(CategoryDao_Impl.this, data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites nine columns of the row with the given id. The parameters list parent before
  // serverOrder, but the SQL expects server_order at position 7 and parent at position 8, and the
  // binding below follows the SQL. Passing outdated as false clears a flag set earlier by
  // updateOutdated(true), so that row survives a later deleteNotExistsCategories(true).
  @Override
  public void updateCategory(final String name, final String slug, final String path,
      final String image, final boolean priceRequired, final boolean jobRubric,
      final Integer parent, final int serverOrder, final boolean outdated, final int id) {
    // Refuses to run inside a suspending transaction, because the method blocks the calling thread
    // while it writes.
    __db.assertNotSuspendingTransaction();
    // Takes a compiled statement that must be handed back through release. Every placeholder is
    // bound below, so values left over from an earlier call cannot leak into this one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategory.acquire();
    int _argIndex = 1;
    // _argIndex is set to each SQL position in turn, from 1 up to 10, matching the placeholder
    // order of the update query.
    _stmt.bindString(_argIndex, name);
    _argIndex = 2;
    _stmt.bindString(_argIndex, slug);
    _argIndex = 3;
    // Only path, image and parent have a NULL branch here. name and slug are bound as text without
    // one.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 4;
    if (image == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image);
    }
    _argIndex = 5;
    // The two booleans become 1 or 0, matching how insertAll stores the same columns.
    final int _tmp = priceRequired ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 6;
    final int _tmp_1 = jobRubric ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    // server_order takes position 7 even though serverOrder comes after parent in the parameter
    // list.
    _argIndex = 7;
    _stmt.bindLong(_argIndex, serverOrder);
    _argIndex = 8;
    // A null parent writes SQL NULL, which moves the category to the root level seen by
    // getRootLevel and the no-argument count and sum queries.
    if (parent == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, parent);
    }
    _argIndex = 9;
    final int _tmp_2 = outdated ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_2);
    _argIndex = 10;
    // The id selects the row. If no row has this id, zero rows change and no error is raised.
    _stmt.bindLong(_argIndex, id);
    // The try blocks are nested for a reason. The inner finally always ends the transaction, and
    // the outer finally returns the statement even if beginTransaction itself throws.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows changed. Here that number is discarded,
        // so the caller cannot tell whether the id existed.
        _stmt.executeUpdateDelete();
        // Runs only if the update did not throw. Otherwise endTransaction rolls the change back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to its owner so the next call can reuse it. Skipping this would
      // leave it marked as in use.
      __preparedStmtOfUpdateCategory.release(_stmt);
    }
  }

  // Sets outdated to the given value on every row. For example, with rows 1, 2 and 3,
  // updateOutdated(true) leaves all three at 1.
  @Override
  public void updateOutdated(final boolean outdated) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOutdated.acquire();
    int _argIndex = 1;
    // true is bound as 1 and false as 0, the same encoding that deleteNotExistsCategories compares
    // against.
    final int _tmp = outdated ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateOutdated.release(_stmt);
    }
  }

  // Deletes every row whose outdated column equals the flag. Worked case: after
  // updateOutdated(true), rows 1 to 3 hold 1; if updateCategory then rewrites rows 1 and 2 with
  // outdated false, deleteNotExistsCategories(true) removes only row 3. Passing false would
  // instead delete the rows holding 0.
  @Override
  public void deleteNotExistsCategories(final boolean outdated) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotExistsCategories.acquire();
    int _argIndex = 1;
    // The flag is turned into 1 or 0 so that it matches the stored integers exactly.
    final int _tmp = outdated ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    try {
      __db.beginTransaction();
      try {
        // Every matching row is removed in this single statement. If nothing matches, no rows are
        // deleted and no error is raised.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNotExistsCategories.release(_stmt);
    }
  }

  // Removes every category row in one transaction. This runs without regard to parent links or
  // outdated flags.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The DELETE has no placeholders, so no binding happens before it runs.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Sets adverts_count for one category. An id with no row changes nothing and raises no error.
  // Other columns are left alone, so a later insertAll of an older entity would overwrite this
  // count.
  @Override
  public void updateCount(final int id, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCount.acquire();
    int _argIndex = 1;
    // The count is bound first and the id second, following the order of the placeholders, not the
    // order of the parameters.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCount.release(_stmt);
    }
  }

  // Returns a Single that reads every row when subscribed. An empty table yields an empty list.
  // With no ORDER BY, the order of the rows is whatever SQLite returns.
  @Override
  public Single<List<CategoryEntity>> getAll() {
    final String _sql = "SELECT * FROM category";
    // Takes a pooled query object with zero arguments. It is not released after the query but in
    // finalize below, so it stays usable for each subscription until the Callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        // Runs the SELECT on whichever thread subscribes, with no cancellation signal. The cursor
        // is closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up once by name before the loop and reused for every row.
          // A missing column makes getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfAdvertsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adverts_count");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfAutoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_title");
          final int _cursorIndexOfAllowFreeStuff = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_free_stuff");
          final int _cursorIndexOfFreeStuffRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "free_stuff_rubric");
          final int _cursorIndexOfPriceRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "price_required");
          final int _cursorIndexOfJobRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "job_rubric");
          final int _cursorIndexOfServerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "server_order");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfDefaultViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "default_view_type");
          final int _cursorIndexOfAvailableViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "available_view_type");
          final int _cursorIndexOfOutdated = CursorUtil.getColumnIndexOrThrow(_cursor, "outdated");
          final int _cursorIndexOfRootParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_parent_id");
          final int _cursorIndexOfIsDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delivery_rubric");
          final int _cursorIndexOfIsVirtualTourRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_virtual_tour_rubric");
          final int _cursorIndexOfIsShopDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shop_delivery_rubric");
          final int _cursorIndexOfIsFloorPlanEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floor_plan_enable");
          final int _cursorIndexOfCanPhoneHide = CursorUtil.getColumnIndexOrThrow(_cursor, "can_phone_hide");
          final int _cursorIndexOfCloudinaryVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinary_video_enabled");
          final int _cursorIndexOfImeiCheckEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "imei_check_enabled");
          final int _cursorIndexOfExchangePossible = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange_possible");
          final int _cursorIndexOfShowOtherRegionsAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "show_other_regions_adverts");
          final int _cursorIndexOfPanoramaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "panorama_enabled");
          final int _cursorIndexOfCollectVinsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_vins_enabled");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          // Sizes the list to the cursor's row count, so adding the rows never needs to grow it.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          // The cursor starts before the first row. moveToNext moves it one row at a time and
          // returns false after the last row, which ends the loop.
          while(_cursor.moveToNext()) {
            final CategoryEntity _item;
            final int _tmpId;
            // id, name and slug are read directly. Only columns that can hold NULL go through an
            // isNull check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpPath;
            // isNull is tested first so that a NULL path becomes a Java null.
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpAdvertsCount;
            _tmpAdvertsCount = _cursor.getInt(_cursorIndexOfAdvertsCount);
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final boolean _tmpAutoTitle;
            final int _tmp;
            // Any non-zero stored value reads as true and zero reads as false. For example, a
            // stored 1 gives true.
            _tmp = _cursor.getInt(_cursorIndexOfAutoTitle);
            _tmpAutoTitle = _tmp != 0;
            final boolean _tmpAllowFreeStuff;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllowFreeStuff);
            _tmpAllowFreeStuff = _tmp_1 != 0;
            final boolean _tmpFreeStuffRubric;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFreeStuffRubric);
            _tmpFreeStuffRubric = _tmp_2 != 0;
            final boolean _tmpPriceRequired;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPriceRequired);
            _tmpPriceRequired = _tmp_3 != 0;
            final boolean _tmpJobRubric;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfJobRubric);
            _tmpJobRubric = _tmp_4 != 0;
            final int _tmpServerOrder;
            _tmpServerOrder = _cursor.getInt(_cursorIndexOfServerOrder);
            final Integer _tmpParent;
            // parent is kept as an Integer so that a NULL parent stays null instead of becoming 0,
            // which would look like a real parent id.
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getInt(_cursorIndexOfParent);
            }
            final String _tmpDefaultViewType;
            _tmpDefaultViewType = _cursor.getString(_cursorIndexOfDefaultViewType);
            final ArrayList<String> _tmpAvailableViewType;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfAvailableViewType);
            // Rebuilds the view-type list from its stored text with Converters.fromString, the
            // reverse of fromStringList used on insert.
            _tmpAvailableViewType = Converters.INSTANCE.fromString(_tmp_5);
            final boolean _tmpOutdated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOutdated);
            _tmpOutdated = _tmp_6 != 0;
            final int _tmpRootParentId;
            _tmpRootParentId = _cursor.getInt(_cursorIndexOfRootParentId);
            final boolean _tmpIsDeliveryRubric;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeliveryRubric);
            _tmpIsDeliveryRubric = _tmp_7 != 0;
            final boolean _tmpIsVirtualTourRubric;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsVirtualTourRubric);
            _tmpIsVirtualTourRubric = _tmp_8 != 0;
            final boolean _tmpHasItemLinkRubric;
            final int _tmp_9;
            // The is_shop_delivery_rubric column feeds the hasItemLinkRubric value, mirroring the
            // binding in the insertion adapter.
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsShopDeliveryRubric);
            _tmpHasItemLinkRubric = _tmp_9 != 0;
            final boolean _tmpIsFloorPlanEnable;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsFloorPlanEnable);
            _tmpIsFloorPlanEnable = _tmp_10 != 0;
            final boolean _tmpIsPhoneHide;
            final int _tmp_11;
            // The can_phone_hide column feeds isPhoneHide, again matching the insert side.
            _tmp_11 = _cursor.getInt(_cursorIndexOfCanPhoneHide);
            _tmpIsPhoneHide = _tmp_11 != 0;
            final boolean _tmpIsCloudinaryVideoEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCloudinaryVideoEnabled);
            _tmpIsCloudinaryVideoEnabled = _tmp_12 != 0;
            final boolean _tmpIsImeiCheckEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfImeiCheckEnabled);
            _tmpIsImeiCheckEnabled = _tmp_13 != 0;
            final boolean _tmpIsExchangePossible;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfExchangePossible);
            _tmpIsExchangePossible = _tmp_14 != 0;
            final boolean _tmpIsShowOtherRegionsAdverts;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfShowOtherRegionsAdverts);
            _tmpIsShowOtherRegionsAdverts = _tmp_15 != 0;
            final boolean _tmpIsPanoramaEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfPanoramaEnabled);
            _tmpIsPanoramaEnabled = _tmp_16 != 0;
            final boolean _tmpIsCollectVinsEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfCollectVinsEnabled);
            _tmpIsCollectVinsEnabled = _tmp_17 != 0;
            // The constructor takes twenty-nine values in this fixed order. features is not one of
            // them and is set separately below.
            _item = new CategoryEntity(_tmpId,_tmpName,_tmpSlug,_tmpPath,_tmpImage,_tmpAdvertsCount,_tmpLogo,_tmpAutoTitle,_tmpAllowFreeStuff,_tmpFreeStuffRubric,_tmpPriceRequired,_tmpJobRubric,_tmpServerOrder,_tmpParent,_tmpDefaultViewType,_tmpAvailableViewType,_tmpOutdated,_tmpRootParentId,_tmpIsDeliveryRubric,_tmpIsVirtualTourRubric,_tmpHasItemLinkRubric,_tmpIsFloorPlanEnable,_tmpIsPhoneHide,_tmpIsCloudinaryVideoEnabled,_tmpIsImeiCheckEnabled,_tmpIsExchangePossible,_tmpIsShowOtherRegionsAdverts,_tmpIsPanoramaEnabled,_tmpIsCollectVinsEnabled);
            final String _tmpFeatures;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmpFeatures = null;
            } else {
              _tmpFeatures = _cursor.getString(_cursorIndexOfFeatures);
            }
            // features is applied after construction, so an entity built here carries whatever the
            // column held, NULL included.
            _item.setFeatures(_tmpFeatures);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when decoding a row throws part way
          // through.
          _cursor.close();
        }
      }

      // Returns the pooled query object once this Callable is collected. After that, the Single
      // must not be subscribed again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns root categories, meaning rows with a NULL parent, sorted by server_order from low to
  // high. Rows with equal server_order come back in an order SQL does not fix.
  @Override
  public Single<List<CategoryEntity>> getRootLevel() {
    // IS NULL is needed here because parent = NULL never matches in SQL.
    final String _sql = "SELECT * FROM category WHERE parent IS NULL ORDER BY server_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        // The row decoding that follows is the same as in getAll. A change to the columns has to
        // be made in each copy of this loop.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfAdvertsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adverts_count");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfAutoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_title");
          final int _cursorIndexOfAllowFreeStuff = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_free_stuff");
          final int _cursorIndexOfFreeStuffRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "free_stuff_rubric");
          final int _cursorIndexOfPriceRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "price_required");
          final int _cursorIndexOfJobRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "job_rubric");
          final int _cursorIndexOfServerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "server_order");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfDefaultViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "default_view_type");
          final int _cursorIndexOfAvailableViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "available_view_type");
          final int _cursorIndexOfOutdated = CursorUtil.getColumnIndexOrThrow(_cursor, "outdated");
          final int _cursorIndexOfRootParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_parent_id");
          final int _cursorIndexOfIsDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delivery_rubric");
          final int _cursorIndexOfIsVirtualTourRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_virtual_tour_rubric");
          final int _cursorIndexOfIsShopDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shop_delivery_rubric");
          final int _cursorIndexOfIsFloorPlanEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floor_plan_enable");
          final int _cursorIndexOfCanPhoneHide = CursorUtil.getColumnIndexOrThrow(_cursor, "can_phone_hide");
          final int _cursorIndexOfCloudinaryVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinary_video_enabled");
          final int _cursorIndexOfImeiCheckEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "imei_check_enabled");
          final int _cursorIndexOfExchangePossible = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange_possible");
          final int _cursorIndexOfShowOtherRegionsAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "show_other_regions_adverts");
          final int _cursorIndexOfPanoramaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "panorama_enabled");
          final int _cursorIndexOfCollectVinsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_vins_enabled");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          // The list keeps the cursor order, which is ascending server_order as set by the query.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpAdvertsCount;
            _tmpAdvertsCount = _cursor.getInt(_cursorIndexOfAdvertsCount);
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final boolean _tmpAutoTitle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAutoTitle);
            _tmpAutoTitle = _tmp != 0;
            final boolean _tmpAllowFreeStuff;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllowFreeStuff);
            _tmpAllowFreeStuff = _tmp_1 != 0;
            final boolean _tmpFreeStuffRubric;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFreeStuffRubric);
            _tmpFreeStuffRubric = _tmp_2 != 0;
            final boolean _tmpPriceRequired;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPriceRequired);
            _tmpPriceRequired = _tmp_3 != 0;
            final boolean _tmpJobRubric;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfJobRubric);
            _tmpJobRubric = _tmp_4 != 0;
            final int _tmpServerOrder;
            _tmpServerOrder = _cursor.getInt(_cursorIndexOfServerOrder);
            final Integer _tmpParent;
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getInt(_cursorIndexOfParent);
            }
            final String _tmpDefaultViewType;
            _tmpDefaultViewType = _cursor.getString(_cursorIndexOfDefaultViewType);
            final ArrayList<String> _tmpAvailableViewType;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfAvailableViewType);
            _tmpAvailableViewType = Converters.INSTANCE.fromString(_tmp_5);
            final boolean _tmpOutdated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOutdated);
            _tmpOutdated = _tmp_6 != 0;
            final int _tmpRootParentId;
            _tmpRootParentId = _cursor.getInt(_cursorIndexOfRootParentId);
            final boolean _tmpIsDeliveryRubric;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeliveryRubric);
            _tmpIsDeliveryRubric = _tmp_7 != 0;
            final boolean _tmpIsVirtualTourRubric;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsVirtualTourRubric);
            _tmpIsVirtualTourRubric = _tmp_8 != 0;
            final boolean _tmpHasItemLinkRubric;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsShopDeliveryRubric);
            _tmpHasItemLinkRubric = _tmp_9 != 0;
            final boolean _tmpIsFloorPlanEnable;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsFloorPlanEnable);
            _tmpIsFloorPlanEnable = _tmp_10 != 0;
            final boolean _tmpIsPhoneHide;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfCanPhoneHide);
            _tmpIsPhoneHide = _tmp_11 != 0;
            final boolean _tmpIsCloudinaryVideoEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCloudinaryVideoEnabled);
            _tmpIsCloudinaryVideoEnabled = _tmp_12 != 0;
            final boolean _tmpIsImeiCheckEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfImeiCheckEnabled);
            _tmpIsImeiCheckEnabled = _tmp_13 != 0;
            final boolean _tmpIsExchangePossible;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfExchangePossible);
            _tmpIsExchangePossible = _tmp_14 != 0;
            final boolean _tmpIsShowOtherRegionsAdverts;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfShowOtherRegionsAdverts);
            _tmpIsShowOtherRegionsAdverts = _tmp_15 != 0;
            final boolean _tmpIsPanoramaEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfPanoramaEnabled);
            _tmpIsPanoramaEnabled = _tmp_16 != 0;
            final boolean _tmpIsCollectVinsEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfCollectVinsEnabled);
            _tmpIsCollectVinsEnabled = _tmp_17 != 0;
            _item = new CategoryEntity(_tmpId,_tmpName,_tmpSlug,_tmpPath,_tmpImage,_tmpAdvertsCount,_tmpLogo,_tmpAutoTitle,_tmpAllowFreeStuff,_tmpFreeStuffRubric,_tmpPriceRequired,_tmpJobRubric,_tmpServerOrder,_tmpParent,_tmpDefaultViewType,_tmpAvailableViewType,_tmpOutdated,_tmpRootParentId,_tmpIsDeliveryRubric,_tmpIsVirtualTourRubric,_tmpHasItemLinkRubric,_tmpIsFloorPlanEnable,_tmpIsPhoneHide,_tmpIsCloudinaryVideoEnabled,_tmpIsImeiCheckEnabled,_tmpIsExchangePossible,_tmpIsShowOtherRegionsAdverts,_tmpIsPanoramaEnabled,_tmpIsCollectVinsEnabled);
            final String _tmpFeatures;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmpFeatures = null;
            } else {
              _tmpFeatures = _cursor.getString(_cursorIndexOfFeatures);
            }
            // As in getAll, features is set after the entity is built.
            _item.setFeatures(_tmpFeatures);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the direct children of one parent, sorted by server_order. Children of children are
  // not included.
  @Override
  public Single<List<CategoryEntity>> getCategoryListByParent(final int parent) {
    // parent = ? never matches a NULL parent, so no integer argument returns root categories.
    // Those come only from getRootLevel.
    final String _sql = "SELECT * FROM category WHERE parent =? ORDER BY server_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parent id is bound once here, before the Single is built. Every subscription therefore
    // queries the same parent.
    _statement.bindLong(_argIndex, parent);
    return RxRoom.createSingle(new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfAdvertsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adverts_count");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfAutoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_title");
          final int _cursorIndexOfAllowFreeStuff = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_free_stuff");
          final int _cursorIndexOfFreeStuffRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "free_stuff_rubric");
          final int _cursorIndexOfPriceRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "price_required");
          final int _cursorIndexOfJobRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "job_rubric");
          final int _cursorIndexOfServerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "server_order");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfDefaultViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "default_view_type");
          final int _cursorIndexOfAvailableViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "available_view_type");
          final int _cursorIndexOfOutdated = CursorUtil.getColumnIndexOrThrow(_cursor, "outdated");
          final int _cursorIndexOfRootParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_parent_id");
          final int _cursorIndexOfIsDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delivery_rubric");
          final int _cursorIndexOfIsVirtualTourRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_virtual_tour_rubric");
          final int _cursorIndexOfIsShopDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shop_delivery_rubric");
          final int _cursorIndexOfIsFloorPlanEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floor_plan_enable");
          final int _cursorIndexOfCanPhoneHide = CursorUtil.getColumnIndexOrThrow(_cursor, "can_phone_hide");
          final int _cursorIndexOfCloudinaryVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinary_video_enabled");
          final int _cursorIndexOfImeiCheckEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "imei_check_enabled");
          final int _cursorIndexOfExchangePossible = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange_possible");
          final int _cursorIndexOfShowOtherRegionsAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "show_other_regions_adverts");
          final int _cursorIndexOfPanoramaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "panorama_enabled");
          final int _cursorIndexOfCollectVinsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_vins_enabled");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          // An id with no children gives an empty list, not an error.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpAdvertsCount;
            _tmpAdvertsCount = _cursor.getInt(_cursorIndexOfAdvertsCount);
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final boolean _tmpAutoTitle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAutoTitle);
            _tmpAutoTitle = _tmp != 0;
            final boolean _tmpAllowFreeStuff;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllowFreeStuff);
            _tmpAllowFreeStuff = _tmp_1 != 0;
            final boolean _tmpFreeStuffRubric;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFreeStuffRubric);
            _tmpFreeStuffRubric = _tmp_2 != 0;
            final boolean _tmpPriceRequired;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPriceRequired);
            _tmpPriceRequired = _tmp_3 != 0;
            final boolean _tmpJobRubric;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfJobRubric);
            _tmpJobRubric = _tmp_4 != 0;
            final int _tmpServerOrder;
            _tmpServerOrder = _cursor.getInt(_cursorIndexOfServerOrder);
            final Integer _tmpParent;
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getInt(_cursorIndexOfParent);
            }
            final String _tmpDefaultViewType;
            _tmpDefaultViewType = _cursor.getString(_cursorIndexOfDefaultViewType);
            final ArrayList<String> _tmpAvailableViewType;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfAvailableViewType);
            _tmpAvailableViewType = Converters.INSTANCE.fromString(_tmp_5);
            final boolean _tmpOutdated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOutdated);
            _tmpOutdated = _tmp_6 != 0;
            final int _tmpRootParentId;
            _tmpRootParentId = _cursor.getInt(_cursorIndexOfRootParentId);
            final boolean _tmpIsDeliveryRubric;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeliveryRubric);
            _tmpIsDeliveryRubric = _tmp_7 != 0;
            final boolean _tmpIsVirtualTourRubric;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsVirtualTourRubric);
            _tmpIsVirtualTourRubric = _tmp_8 != 0;
            final boolean _tmpHasItemLinkRubric;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsShopDeliveryRubric);
            _tmpHasItemLinkRubric = _tmp_9 != 0;
            final boolean _tmpIsFloorPlanEnable;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsFloorPlanEnable);
            _tmpIsFloorPlanEnable = _tmp_10 != 0;
            final boolean _tmpIsPhoneHide;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfCanPhoneHide);
            _tmpIsPhoneHide = _tmp_11 != 0;
            final boolean _tmpIsCloudinaryVideoEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCloudinaryVideoEnabled);
            _tmpIsCloudinaryVideoEnabled = _tmp_12 != 0;
            final boolean _tmpIsImeiCheckEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfImeiCheckEnabled);
            _tmpIsImeiCheckEnabled = _tmp_13 != 0;
            final boolean _tmpIsExchangePossible;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfExchangePossible);
            _tmpIsExchangePossible = _tmp_14 != 0;
            final boolean _tmpIsShowOtherRegionsAdverts;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfShowOtherRegionsAdverts);
            _tmpIsShowOtherRegionsAdverts = _tmp_15 != 0;
            final boolean _tmpIsPanoramaEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfPanoramaEnabled);
            _tmpIsPanoramaEnabled = _tmp_16 != 0;
            final boolean _tmpIsCollectVinsEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfCollectVinsEnabled);
            _tmpIsCollectVinsEnabled = _tmp_17 != 0;
            _item = new CategoryEntity(_tmpId,_tmpName,_tmpSlug,_tmpPath,_tmpImage,_tmpAdvertsCount,_tmpLogo,_tmpAutoTitle,_tmpAllowFreeStuff,_tmpFreeStuffRubric,_tmpPriceRequired,_tmpJobRubric,_tmpServerOrder,_tmpParent,_tmpDefaultViewType,_tmpAvailableViewType,_tmpOutdated,_tmpRootParentId,_tmpIsDeliveryRubric,_tmpIsVirtualTourRubric,_tmpHasItemLinkRubric,_tmpIsFloorPlanEnable,_tmpIsPhoneHide,_tmpIsCloudinaryVideoEnabled,_tmpIsImeiCheckEnabled,_tmpIsExchangePossible,_tmpIsShowOtherRegionsAdverts,_tmpIsPanoramaEnabled,_tmpIsCollectVinsEnabled);
            final String _tmpFeatures;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmpFeatures = null;
            } else {
              _tmpFeatures = _cursor.getString(_cursorIndexOfFeatures);
            }
            // features is applied after construction here as well.
            _item.setFeatures(_tmpFeatures);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the direct children of one parent. For example, parent 10 with children 11 and 12 gives
  // 2. A parent with no children gives 0, because COUNT(*) always returns one row with a non-null
  // number.
  @Override
  public Single<Integer> getCountSubCategoriesByParent(final int parent) {
    final String _sql = "SELECT Count(*) FROM category WHERE parent =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parent id is bound before the Single is built, so each subscription counts children of
    // that same parent.
    _statement.bindLong(_argIndex, parent);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads column 0 of the first row only. A count query has no other columns and no other
          // rows.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Turns a missing row or NULL value into an EmptyResultSetException that names the SQL,
          // which the Single then reports as an error. For a count this branch is not reached in
          // normal use.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts root categories, meaning rows with a NULL parent. An empty table gives 0.
  @Override
  public Single<Integer> getCountSubCategoriesByParent() {
    // IS NULL selects root rows, just as in getRootLevel. This query takes no arguments.
    final String _sql = "SELECT Count(*) FROM category WHERE parent IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // Same guard as in the one-argument version. A count row is always present, so an error
          // here would mean the query returned nothing at all.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Adds up adverts_count over the direct children of one parent. Children with counts 3 and 4
  // give 7. With no children, SUM returns NULL, the Callable returns null, and the Maybe completes
  // empty instead of emitting 0.
  @Override
  public Maybe<Integer> getSumAdsByParent(final int parent) {
    final String _sql = "SELECT SUM(adverts_count) FROM category WHERE parent =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parent);
    // Maybe.fromCallable treats a null result as an empty completion. That is why this method
    // returns Maybe rather than Single.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL sum is kept as null rather than read as 0 by getInt, which would hide the
            // no-children case.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Adds up adverts_count over root categories. An empty table or no root rows gives NULL, and the
  // Maybe completes empty.
  @Override
  public Maybe<Integer> getSumAdsByParent() {
    // Root rows are selected with IS NULL, matching the other root-level queries.
    final String _sql = "SELECT SUM(adverts_count) FROM category WHERE parent IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // The result can be null, and fromCallable turns that into an empty Maybe.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one category by id. If no row matches, the Callable returns null and the Maybe
  // completes empty.
  @Override
  public Maybe<CategoryEntity> getCategory(final int id) {
    final String _sql = "SELECT * FROM category WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Maybe.fromCallable(new Callable<CategoryEntity>() {
      @Override
      public CategoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfAdvertsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adverts_count");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfAutoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_title");
          final int _cursorIndexOfAllowFreeStuff = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_free_stuff");
          final int _cursorIndexOfFreeStuffRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "free_stuff_rubric");
          final int _cursorIndexOfPriceRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "price_required");
          final int _cursorIndexOfJobRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "job_rubric");
          final int _cursorIndexOfServerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "server_order");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfDefaultViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "default_view_type");
          final int _cursorIndexOfAvailableViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "available_view_type");
          final int _cursorIndexOfOutdated = CursorUtil.getColumnIndexOrThrow(_cursor, "outdated");
          final int _cursorIndexOfRootParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_parent_id");
          final int _cursorIndexOfIsDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delivery_rubric");
          final int _cursorIndexOfIsVirtualTourRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_virtual_tour_rubric");
          final int _cursorIndexOfIsShopDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shop_delivery_rubric");
          final int _cursorIndexOfIsFloorPlanEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floor_plan_enable");
          final int _cursorIndexOfCanPhoneHide = CursorUtil.getColumnIndexOrThrow(_cursor, "can_phone_hide");
          final int _cursorIndexOfCloudinaryVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinary_video_enabled");
          final int _cursorIndexOfImeiCheckEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "imei_check_enabled");
          final int _cursorIndexOfExchangePossible = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange_possible");
          final int _cursorIndexOfShowOtherRegionsAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "show_other_regions_adverts");
          final int _cursorIndexOfPanoramaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "panorama_enabled");
          final int _cursorIndexOfCollectVinsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_vins_enabled");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final CategoryEntity _result;
          // Only the first row is decoded. A second row with the same id, if one existed, would be
          // ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpAdvertsCount;
            _tmpAdvertsCount = _cursor.getInt(_cursorIndexOfAdvertsCount);
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final boolean _tmpAutoTitle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAutoTitle);
            _tmpAutoTitle = _tmp != 0;
            final boolean _tmpAllowFreeStuff;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllowFreeStuff);
            _tmpAllowFreeStuff = _tmp_1 != 0;
            final boolean _tmpFreeStuffRubric;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFreeStuffRubric);
            _tmpFreeStuffRubric = _tmp_2 != 0;
            final boolean _tmpPriceRequired;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPriceRequired);
            _tmpPriceRequired = _tmp_3 != 0;
            final boolean _tmpJobRubric;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfJobRubric);
            _tmpJobRubric = _tmp_4 != 0;
            final int _tmpServerOrder;
            _tmpServerOrder = _cursor.getInt(_cursorIndexOfServerOrder);
            final Integer _tmpParent;
            if (_cursor.isNull(_cursorIndexOfParent)) {
              _tmpParent = null;
            } else {
              _tmpParent = _cursor.getInt(_cursorIndexOfParent);
            }
            final String _tmpDefaultViewType;
            _tmpDefaultViewType = _cursor.getString(_cursorIndexOfDefaultViewType);
            final ArrayList<String> _tmpAvailableViewType;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfAvailableViewType);
            _tmpAvailableViewType = Converters.INSTANCE.fromString(_tmp_5);
            final boolean _tmpOutdated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOutdated);
            _tmpOutdated = _tmp_6 != 0;
            final int _tmpRootParentId;
            _tmpRootParentId = _cursor.getInt(_cursorIndexOfRootParentId);
            final boolean _tmpIsDeliveryRubric;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeliveryRubric);
            _tmpIsDeliveryRubric = _tmp_7 != 0;
            final boolean _tmpIsVirtualTourRubric;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsVirtualTourRubric);
            _tmpIsVirtualTourRubric = _tmp_8 != 0;
            final boolean _tmpHasItemLinkRubric;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsShopDeliveryRubric);
            _tmpHasItemLinkRubric = _tmp_9 != 0;
            final boolean _tmpIsFloorPlanEnable;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsFloorPlanEnable);
            _tmpIsFloorPlanEnable = _tmp_10 != 0;
            final boolean _tmpIsPhoneHide;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfCanPhoneHide);
            _tmpIsPhoneHide = _tmp_11 != 0;
            final boolean _tmpIsCloudinaryVideoEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfCloudinaryVideoEnabled);
            _tmpIsCloudinaryVideoEnabled = _tmp_12 != 0;
            final boolean _tmpIsImeiCheckEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfImeiCheckEnabled);
            _tmpIsImeiCheckEnabled = _tmp_13 != 0;
            final boolean _tmpIsExchangePossible;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfExchangePossible);
            _tmpIsExchangePossible = _tmp_14 != 0;
            final boolean _tmpIsShowOtherRegionsAdverts;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfShowOtherRegionsAdverts);
            _tmpIsShowOtherRegionsAdverts = _tmp_15 != 0;
            final boolean _tmpIsPanoramaEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfPanoramaEnabled);
            _tmpIsPanoramaEnabled = _tmp_16 != 0;
            final boolean _tmpIsCollectVinsEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfCollectVinsEnabled);
            _tmpIsCollectVinsEnabled = _tmp_17 != 0;
            _result = new CategoryEntity(_tmpId,_tmpName,_tmpSlug,_tmpPath,_tmpImage,_tmpAdvertsCount,_tmpLogo,_tmpAutoTitle,_tmpAllowFreeStuff,_tmpFreeStuffRubric,_tmpPriceRequired,_tmpJobRubric,_tmpServerOrder,_tmpParent,_tmpDefaultViewType,_tmpAvailableViewType,_tmpOutdated,_tmpRootParentId,_tmpIsDeliveryRubric,_tmpIsVirtualTourRubric,_tmpHasItemLinkRubric,_tmpIsFloorPlanEnable,_tmpIsPhoneHide,_tmpIsCloudinaryVideoEnabled,_tmpIsImeiCheckEnabled,_tmpIsExchangePossible,_tmpIsShowOtherRegionsAdverts,_tmpIsPanoramaEnabled,_tmpIsCollectVinsEnabled);
            final String _tmpFeatures;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmpFeatures = null;
            } else {
              _tmpFeatures = _cursor.getString(_cursorIndexOfFeatures);
            }
            // features is set after the entity is built, in the same way as the list readers.
            _result.setFeatures(_tmpFeatures);
          } else {
            // A missing row yields null, which the Maybe turns into an empty completion.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads one category by id on the calling thread instead of through Rx. It returns null when no
  // row has that id.
  @Override
  public CategoryEntity getCategoryById(final int id) {
    final String _sql = "SELECT * FROM category WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before the thread check. Only the query run needs the check below.
    _statement.bindLong(_argIndex, id);
    // Stops this blocking read from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAdvertsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adverts_count");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfAutoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_title");
      final int _cursorIndexOfAllowFreeStuff = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_free_stuff");
      final int _cursorIndexOfFreeStuffRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "free_stuff_rubric");
      final int _cursorIndexOfPriceRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "price_required");
      final int _cursorIndexOfJobRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "job_rubric");
      final int _cursorIndexOfServerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "server_order");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
      final int _cursorIndexOfDefaultViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "default_view_type");
      final int _cursorIndexOfAvailableViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "available_view_type");
      final int _cursorIndexOfOutdated = CursorUtil.getColumnIndexOrThrow(_cursor, "outdated");
      final int _cursorIndexOfRootParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "root_parent_id");
      final int _cursorIndexOfIsDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delivery_rubric");
      final int _cursorIndexOfIsVirtualTourRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_virtual_tour_rubric");
      final int _cursorIndexOfIsShopDeliveryRubric = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shop_delivery_rubric");
      final int _cursorIndexOfIsFloorPlanEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floor_plan_enable");
      final int _cursorIndexOfCanPhoneHide = CursorUtil.getColumnIndexOrThrow(_cursor, "can_phone_hide");
      final int _cursorIndexOfCloudinaryVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudinary_video_enabled");
      final int _cursorIndexOfImeiCheckEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "imei_check_enabled");
      final int _cursorIndexOfExchangePossible = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange_possible");
      final int _cursorIndexOfShowOtherRegionsAdverts = CursorUtil.getColumnIndexOrThrow(_cursor, "show_other_regions_adverts");
      final int _cursorIndexOfPanoramaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "panorama_enabled");
      final int _cursorIndexOfCollectVinsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_vins_enabled");
      final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
      final CategoryEntity _result;
      // Only the first row is used. With no row, the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpSlug;
        _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final int _tmpAdvertsCount;
        _tmpAdvertsCount = _cursor.getInt(_cursorIndexOfAdvertsCount);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final boolean _tmpAutoTitle;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAutoTitle);
        _tmpAutoTitle = _tmp != 0;
        final boolean _tmpAllowFreeStuff;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllowFreeStuff);
        _tmpAllowFreeStuff = _tmp_1 != 0;
        final boolean _tmpFreeStuffRubric;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFreeStuffRubric);
        _tmpFreeStuffRubric = _tmp_2 != 0;
        final boolean _tmpPriceRequired;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPriceRequired);
        _tmpPriceRequired = _tmp_3 != 0;
        final boolean _tmpJobRubric;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfJobRubric);
        _tmpJobRubric = _tmp_4 != 0;
        final int _tmpServerOrder;
        _tmpServerOrder = _cursor.getInt(_cursorIndexOfServerOrder);
        final Integer _tmpParent;
        if (_cursor.isNull(_cursorIndexOfParent)) {
          _tmpParent = null;
        } else {
          _tmpParent = _cursor.getInt(_cursorIndexOfParent);
        }
        final String _tmpDefaultViewType;
        _tmpDefaultViewType = _cursor.getString(_cursorIndexOfDefaultViewType);
        final ArrayList<String> _tmpAvailableViewType;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfAvailableViewType);
        _tmpAvailableViewType = Converters.INSTANCE.fromString(_tmp_5);
        final boolean _tmpOutdated;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfOutdated);
        _tmpOutdated = _tmp_6 != 0;
        final int _tmpRootParentId;
        _tmpRootParentId = _cursor.getInt(_cursorIndexOfRootParentId);
        final boolean _tmpIsDeliveryRubric;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeliveryRubric);
        _tmpIsDeliveryRubric = _tmp_7 != 0;
        final boolean _tmpIsVirtualTourRubric;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsVirtualTourRubric);
        _tmpIsVirtualTourRubric = _tmp_8 != 0;
        final boolean _tmpHasItemLinkRubric;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsShopDeliveryRubric);
        _tmpHasItemLinkRubric = _tmp_9 != 0;
        final boolean _tmpIsFloorPlanEnable;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsFloorPlanEnable);
        _tmpIsFloorPlanEnable = _tmp_10 != 0;
        final boolean _tmpIsPhoneHide;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfCanPhoneHide);
        _tmpIsPhoneHide = _tmp_11 != 0;
        final boolean _tmpIsCloudinaryVideoEnabled;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfCloudinaryVideoEnabled);
        _tmpIsCloudinaryVideoEnabled = _tmp_12 != 0;
        final boolean _tmpIsImeiCheckEnabled;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfImeiCheckEnabled);
        _tmpIsImeiCheckEnabled = _tmp_13 != 0;
        final boolean _tmpIsExchangePossible;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfExchangePossible);
        _tmpIsExchangePossible = _tmp_14 != 0;
        final boolean _tmpIsShowOtherRegionsAdverts;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfShowOtherRegionsAdverts);
        _tmpIsShowOtherRegionsAdverts = _tmp_15 != 0;
        final boolean _tmpIsPanoramaEnabled;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfPanoramaEnabled);
        _tmpIsPanoramaEnabled = _tmp_16 != 0;
        final boolean _tmpIsCollectVinsEnabled;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfCollectVinsEnabled);
        _tmpIsCollectVinsEnabled = _tmp_17 != 0;
        _result = new CategoryEntity(_tmpId,_tmpName,_tmpSlug,_tmpPath,_tmpImage,_tmpAdvertsCount,_tmpLogo,_tmpAutoTitle,_tmpAllowFreeStuff,_tmpFreeStuffRubric,_tmpPriceRequired,_tmpJobRubric,_tmpServerOrder,_tmpParent,_tmpDefaultViewType,_tmpAvailableViewType,_tmpOutdated,_tmpRootParentId,_tmpIsDeliveryRubric,_tmpIsVirtualTourRubric,_tmpHasItemLinkRubric,_tmpIsFloorPlanEnable,_tmpIsPhoneHide,_tmpIsCloudinaryVideoEnabled,_tmpIsImeiCheckEnabled,_tmpIsExchangePossible,_tmpIsShowOtherRegionsAdverts,_tmpIsPanoramaEnabled,_tmpIsCollectVinsEnabled);
        final String _tmpFeatures;
        if (_cursor.isNull(_cursorIndexOfFeatures)) {
          _tmpFeatures = null;
        } else {
          _tmpFeatures = _cursor.getString(_cursorIndexOfFeatures);
        }
        _result.setFeatures(_tmpFeatures);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, and then the pooled query object is released right away. No
      // deferred Callable needs to keep it, unlike in the Rx readers.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only job_rubric for one id. There are three outcomes: null when no row matches or the
  // column is NULL, true when the stored value is non-zero, and false when it is 0. The result is
  // a boxed Boolean, so unboxing a null result throws a NullPointerException.
  @Override
  public Boolean isJobCategoryById(final int id) {
    final String _sql = "SELECT job_rubric FROM category WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // A NULL job_rubric stays null instead of becoming false.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        if (_tmp == null) {
          _result = null;
        } else {
          // For example, a stored 1 gives true and a stored 0 gives false.
          _result = _tmp != 0;
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here straight after the cursor is closed, because this read completes within the
      // call.
      _statement.release();
    }
  }

  // Reports no required type converter classes. The view-type list is converted by calling
  // Converters.INSTANCE directly in the binding and reading code above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
