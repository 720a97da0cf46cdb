/*
 * Defines the app's Room database file, its five entity tables and DAO accessors, and the chain of
 * steps that lifts an older on-device schema to version 17. build registers every step. When the
 * database is opened, Room runs the consecutive steps from the stored version up to 17, in order;
 * a fresh install runs none of them, because Room creates the tables straight from the entities.
 * The first seven steps (1 to 2 through 7 to 8) wrap their SQL in an explicit transaction, empty a
 * table, and clear the OkHttp response cache and ServerTimeProvider's tree time. Steps 8 to 9
 * through 15 to 16 only add or reshape lite_ad, category and districts columns, and 16 to 17 drops
 * and recreates every table, so an upgrade from any older version ends with all tables empty.
 */
package tj.somon.somontj.model.data.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import java.io.File
import okhttp3.Cache
import tj.somon.somontj.Application
import tj.somon.somontj.Environment
import tj.somon.somontj.model.repository.categories.CategoryDao
import tj.somon.somontj.model.repository.categories.LiteAdDao
import tj.somon.somontj.model.repository.categories.LiteCategoryDao
import tj.somon.somontj.model.repository.city.CityDao
import tj.somon.somontj.model.repository.city.DistrictDao
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.utils.ServerTimeProvider

/**
 * Version 17 is reached by hand-written steps from 1 up to 17. Raising the version means adding one
 * more step to this chain.
 * The autoMigrations entries (14 to 15, and 16 to 17 with AutoMigrationSpec_14_17) are left out: Room
 * builds them from exported schema JSON files of those versions, which this tree does not hold, so
 * those two steps are hand-written as well.
 */
@Database(
    entities = [
        DbCategory::class,
        DbLiteCategory::class,
        DbLiteAd::class,
        DbCity::class,
        DbDistrict::class,
    ],
    exportSchema = true,
    version = 17,
)
/**
 * The methods in Converters are applied database-wide, to every entity and DAO listed here. The
 * SQL steps below never rewrite values that those methods stored, so a change in their stored
 * format is not covered by the version number.
 */
@TypeConverters(Converters::class)
abstract class RoomAppDatabase : RoomDatabase() {

    /**
     * Room generates the implementations of these accessors, and callers reach the tables only
     * through them on an instance returned by build.
     */
    abstract fun categoryDao(): CategoryDao
    abstract fun liteCategoryDao(): LiteCategoryDao
    abstract fun liteAdDao(): LiteAdDao
    abstract fun cityDao(): CityDao
    abstract fun districtDao(): DistrictDao

    /**
     * Declares no renames or deletions, so a 16 to 17 auto-migration with it would apply only the
     * changes Room infers between the two exported schemas.
     */
    class AutoMigrationSpec_14_17 : AutoMigrationSpec

    /**
     * The migration steps are private values, so build is the only place they are registered. If a
     * step is defined here but left out of addMigrations, it never runs, and Room then finds no
     * path across that version.
     */
    companion object {

        /**
         * Adds three flag columns to category. NOT NULL needs the DEFAULT (0), because SQLite
         * refuses to add a NOT NULL column without a default to a table that may already hold
         * rows.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {

            override fun migrate(db: SupportSQLiteDatabase) {
                // The column changes and the row deletion commit together. Statements after
                // beginTransaction are kept only if setTransactionSuccessful is called before
                // endTransaction.
                db.beginTransaction()
                listOf(
                    "is_delivery_rubric",
                    "is_virtual_tour_rubric",
                    "is_shop_delivery_rubric",
                ).forEach { columnName ->
                    db.execSQL("ALTER TABLE category ADD COLUMN $columnName INTEGER NOT NULL DEFAULT (0)")
                }
                // Existing rows would report 0 in each new column, so the table is emptied to have
                // its rows stored afresh with the new fields filled.
                db.execSQL("DELETE FROM category")

                // Clearing the HTTP cache keeps a refetch from being answered with a stored
                // response. Both this call and clearTreeTime act on state outside the database, so
                // they are not part of the SQL transaction and are not undone if it fails.
                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }

        /**
         * Follows the 1 to 2 pattern with a single column: category is again emptied, and both
         * caches are cleared in the same order.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.beginTransaction()
                db.execSQL("ALTER TABLE category ADD COLUMN is_floor_plan_enable INTEGER NOT NULL DEFAULT (0)")
                db.execSQL("DELETE FROM category")

                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }

        /**
         * Adds two category flags in one loop. Each ALTER TABLE adds one column, because SQLite's
         * ADD COLUMN takes a single column per statement.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.beginTransaction()
                listOf(
                    "can_phone_hide",
                    "cloudinary_video_enabled",
                ).forEach { columnName ->
                    db.execSQL("ALTER TABLE category ADD COLUMN $columnName INTEGER NOT NULL DEFAULT (0)")
                }
                db.execSQL("DELETE FROM category")

                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }

        /**
         * Single-column variant of the same pattern. Emptying category keeps old rows from staying
         * at the default 0 for imei_check_enabled.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.beginTransaction()
                db.execSQL("ALTER TABLE category ADD COLUMN imei_check_enabled INTEGER NOT NULL DEFAULT (0)")
                db.execSQL("DELETE FROM category")

                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }

        /**
         * Creates lite_category, lite_ad, cities and districts. IF NOT EXISTS leaves any table of
         * the same name untouched, so a table already there keeps whatever layout it had.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.beginTransaction()
                db.execSQL("CREATE TABLE IF NOT EXISTS lite_category (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `imageUrl` TEXT, `imageRes` INTEGER, `server_order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // lite_ad is keyed by internalKey rather than id, so the same ad id may appear in
                // more than one row as long as each internalKey differs. The user_ columns keep
                // the ad's user fields in the same row.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS lite_ad (" +
                            "`id` INTEGER NOT NULL, " +
                            "`categoryId` INTEGER NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`price` TEXT NOT NULL, " +
                            "`startPrice` TEXT, " +
                            "`priceDescription` TEXT NOT NULL, " +
                            "`inTop` INTEGER NOT NULL, " +
                            "`inPremium` INTEGER NOT NULL, " +
                            "`allImages` TEXT NOT NULL, " +
                            "`inFavorite` INTEGER NOT NULL, " +
                            "`thumbUrl` TEXT, " +
                            "`imgCount` INTEGER, " +
                            "`cityId` INTEGER NOT NULL, " +
                            "`templatedTitle` TEXT, " +
                            "`freeStuff` INTEGER NOT NULL, " +
                            "`phoneHide` INTEGER NOT NULL, " +
                            "`districtIds` TEXT NOT NULL, " +
                            "`raised` INTEGER, " +
                            "`created` INTEGER NOT NULL, " +
                            "`coordinates` TEXT, " +
                            "`creditType` TEXT, " +
                            "`creditAttrs` TEXT, " +
                            "`creditLink` TEXT, " +
                            "`cloudinaryVideo` TEXT, " +
                            "`flatplan` INTEGER NOT NULL, " +
                            "`imeiChecked` INTEGER NOT NULL, " +
                            "`isCarcheck` INTEGER NOT NULL, " +
                            "`whatsapp` TEXT, " +
                            "`disallowChat` INTEGER NOT NULL, " +
                            "`hasOnlineViewing` INTEGER NOT NULL, " +
                            "`hasCarcheckReport` INTEGER NOT NULL, " +
                            "`delivery` INTEGER NOT NULL, " +
                            "`virtualTourLink` TEXT, " +
                            "`newInStockLabel` INTEGER NOT NULL, " +
                            "`newToOrderLabel` INTEGER NOT NULL, " +
                            "`isFromPrice` INTEGER NOT NULL, " +
                            "`videoLink` TEXT, " +
                            "`internalKey` TEXT NOT NULL, " +
                            "`listId` TEXT, " +
                            "`order` INTEGER, " +
                            "`top` INTEGER, " +
                            "`premium` INTEGER, " +
                            "`viewed` INTEGER, " +
                            "`favorite` INTEGER, " +
                            "`newAd` INTEGER, " +
                            "`city` TEXT, " +
                            "`districts` TEXT, " +
                            "`user_id` INTEGER NOT NULL, " +
                            "`user_phone` TEXT, " +
                            "`user_name` TEXT NOT NULL, " +
                            "`user_joined` INTEGER NOT NULL, " +
                            "`user_hasEmail` INTEGER NOT NULL, " +
                            "`user_verified` INTEGER NOT NULL, " +
                            "`user_accountType` TEXT, " +
                            "`user_logo` TEXT, " +
                            "`user_companyName` TEXT, " +
                            "`user_legalName` TEXT, " +
                            "`user_website` TEXT, " +
                            "`user_contactPhone` TEXT, " +
                            "`user_customFields` TEXT NOT NULL, " +
                            "PRIMARY KEY(`internalKey`))",
                )
                // The statement has no IF NOT EXISTS, so it requires that no index of this name
                // exists yet.
                db.execSQL("CREATE INDEX index_lite_ad_order_id ON  lite_ad(`order`, id)")
                // cities is keyed by id and gets an index on serverOrder.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cities` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `slug` TEXT NOT NULL, `coordinates` TEXT, `serverOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE INDEX index_cities_serverOrder ON  cities(serverOrder)")
                // districts has no index and no foreign key to cities, so removing a city leaves
                // its districts in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `districts` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `slug` TEXT NOT NULL, `codes` TEXT, `coordinates` TEXT, `cityId` INTEGER NOT NULL, PRIMARY KEY(`id`))")

                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }

        /**
         * Adds exchange_possible to category, then empties category and clears both caches like
         * the earlier category steps.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.beginTransaction()
                db.execSQL("ALTER TABLE category ADD COLUMN exchange_possible INTEGER NOT NULL DEFAULT (0)")
                db.execSQL("DELETE FROM category")

                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }

        /**
         * Touches both category and lite_ad but empties only lite_ad. Old category rows keep 0 in
         * show_other_regions_adverts, while old ads, whose new currency_id would be null, are
         * removed.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.beginTransaction()
                db.execSQL("ALTER TABLE category ADD COLUMN show_other_regions_adverts INTEGER NOT NULL DEFAULT (0)")
                db.execSQL("ALTER TABLE lite_ad ADD COLUMN currency_id INTEGER")
                db.execSQL("DELETE FROM lite_ad")

                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }

        /**
         * From this step through 14 to 15, no explicit transaction is opened and no cache is
         * cleared. Each step only adds nullable or defaulted columns and keeps every existing row,
         * which then reads null or 0 in the new column.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE lite_ad ADD COLUMN user_cardHeaderColour TEXT")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {

            override fun migrate(db: SupportSQLiteDatabase) {
                // panorama_enabled reads 0 for every category already stored. Unlike the earlier
                // category steps, the table is not emptied.
                db.execSQL("ALTER TABLE category ADD COLUMN panorama_enabled INTEGER NOT NULL DEFAULT (0)")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE lite_ad ADD COLUMN recombeeSource TEXT")
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE lite_ad ADD COLUMN viewType TEXT")
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE lite_ad ADD COLUMN attrsVisible TEXT")
            }
        }

        private val MIGRATION_13_14 = object : Migration(13, 14) {

            override fun migrate(db: SupportSQLiteDatabase) {
                // Every stored district gets serverOrder 0, so ordering by it ties across all old
                // rows until they are replaced.
                db.execSQL("ALTER TABLE districts ADD COLUMN serverOrder INTEGER NOT NULL DEFAULT (0)")
            }
        }

        /**
         * Adds one column to each of two tables. Old category rows read 0 in collect_vins_enabled,
         * and old ads read null in labels.
         */
        private val MIGRATION_14_15 = object : Migration(14, 15) {

            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE category ADD COLUMN collect_vins_enabled INTEGER NOT NULL DEFAULT (0)")
                db.execSQL("ALTER TABLE lite_ad ADD COLUMN labels TEXT")
            }
        }

        /**
         * Rebuilds lite_ad through a copy table, the usual SQLite way to remove columns: create
         * temp_lite_ad with the kept layout, copy the rows, drop the old table and rename the
         * copy.
         */
        private val MIGRATION_15_16 = object : Migration(15, 16) {

            override fun migrate(db: SupportSQLiteDatabase) {
                // The new layout leaves out eight columns: imeiChecked, hasOnlineViewing,
                // hasCarcheckReport, delivery, newInStockLabel, newToOrderLabel, currency_id and
                // user_cardHeaderColour. Their values are lost. The other columns, attrsVisible,
                // recombeeSource, viewType and labels included, are kept.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS temp_lite_ad (\n" +
                            "    `id` INTEGER NOT NULL,\n" +
                            "    `categoryId` INTEGER NOT NULL,\n" +
                            "    `title` TEXT NOT NULL,\n" +
                            "    `price` TEXT NOT NULL,\n" +
                            "    `startPrice` TEXT,\n" +
                            "    `priceDescription` TEXT NOT NULL,\n" +
                            "    `inTop` INTEGER NOT NULL,\n" +
                            "    `inPremium` INTEGER NOT NULL,\n" +
                            "    `allImages` TEXT NOT NULL,\n" +
                            "    `attrsVisible` TEXT,\n" +
                            "    `inFavorite` INTEGER NOT NULL,\n" +
                            "    `thumbUrl` TEXT,\n" +
                            "    `imgCount` INTEGER,\n" +
                            "    `cityId` INTEGER NOT NULL,\n" +
                            "    `templatedTitle` TEXT,\n" +
                            "    `freeStuff` INTEGER NOT NULL,\n" +
                            "    `phoneHide` INTEGER NOT NULL,\n" +
                            "    `districtIds` TEXT NOT NULL,\n" +
                            "    `raised` INTEGER,\n" +
                            "    `created` INTEGER NOT NULL,\n" +
                            "    `coordinates` TEXT,\n" +
                            "    `user_id` INTEGER NOT NULL,\n" +
                            "    `user_phone` TEXT,\n" +
                            "    `user_name` TEXT NOT NULL,\n" +
                            "    `user_joined` INTEGER NOT NULL,\n" +
                            "    `user_hasEmail` INTEGER NOT NULL,\n" +
                            "    `user_verified` INTEGER NOT NULL,\n" +
                            "    `user_accountType` TEXT,\n" +
                            "    `user_logo` TEXT,\n" +
                            "    `user_companyName` TEXT,\n" +
                            "    `user_legalName` TEXT,\n" +
                            "    `user_website` TEXT,\n" +
                            "    `user_contactPhone` TEXT,\n" +
                            "    `user_customFields` TEXT NOT NULL,\n" +
                            "    `creditType` TEXT,\n" +
                            "    `creditAttrs` TEXT,\n" +
                            "    `creditLink` TEXT,\n" +
                            "    `cloudinaryVideo` TEXT,\n" +
                            "    `flatplan` INTEGER NOT NULL,\n" +
                            "    `isCarcheck` INTEGER NOT NULL,\n" +
                            "    `whatsapp` TEXT,\n" +
                            "    `disallowChat` INTEGER NOT NULL,\n" +
                            "    `virtualTourLink` TEXT,\n" +
                            "    `isFromPrice` INTEGER NOT NULL,\n" +
                            "    `videoLink` TEXT,\n" +
                            "    `recombeeSource` TEXT,\n" +
                            "    `viewType` TEXT,\n" +
                            "    `labels` TEXT,\n" +
                            "    `internalKey` TEXT NOT NULL,\n" +
                            "    `listId` TEXT,\n" +
                            "    `order` INTEGER,\n" +
                            "    `top` INTEGER,\n" +
                            "    `premium` INTEGER,\n" +
                            "    `viewed` INTEGER,\n" +
                            "    `favorite` INTEGER,\n" +
                            "    `newAd` INTEGER,\n" +
                            "    `city` TEXT,\n" +
                            "    `districts` TEXT,\n" +
                            "    PRIMARY KEY(`internalKey`)\n" +
                            ")"
                )
                // Both lists name their columns, so the different column order of temp_lite_ad
                // does not matter. Every name in the SELECT must exist in the old lite_ad. Each
                // NOT NULL target column was also NOT NULL in the old table, so the copy meets no
                // null.
                db.execSQL("INSERT INTO temp_lite_ad (\n" +
                        "    `id`, `categoryId`, `title`, `price`, `startPrice`, `priceDescription`, `inTop`, `inPremium`,\n" +
                        "    `allImages`, `attrsVisible`, `inFavorite`, `thumbUrl`, `imgCount`, `cityId`, `templatedTitle`,\n" +
                        "    `freeStuff`, `phoneHide`, `districtIds`, `raised`, `created`, `coordinates`, `user_id`, `user_phone`,\n" +
                        "    `user_name`, `user_joined`, `user_hasEmail`, `user_verified`, `user_accountType`, `user_logo`,\n" +
                        "    `user_companyName`, `user_legalName`, `user_website`, `user_contactPhone`, `user_customFields`,\n" +
                        "    `creditType`, `creditAttrs`, `creditLink`, `cloudinaryVideo`, `flatplan`, `isCarcheck`, `whatsapp`,\n" +
                        "    `disallowChat`, `virtualTourLink`, `isFromPrice`, `videoLink`, `recombeeSource`, `viewType`, `labels`,\n" +
                        "    `internalKey`, `listId`, `order`, `top`, `premium`, `viewed`, `favorite`, `newAd`, `city`, `districts`\n" +
                        ")\n" +
                        "SELECT\n" +
                        "    `id`, `categoryId`, `title`, `price`, `startPrice`, `priceDescription`, `inTop`, `inPremium`,\n" +
                        "    `allImages`, `attrsVisible`, `inFavorite`, `thumbUrl`, `imgCount`, `cityId`, `templatedTitle`,\n" +
                        "    `freeStuff`, `phoneHide`, `districtIds`, `raised`, `created`, `coordinates`, `user_id`, `user_phone`,\n" +
                        "    `user_name`, `user_joined`, `user_hasEmail`, `user_verified`, `user_accountType`, `user_logo`,\n" +
                        "    `user_companyName`, `user_legalName`, `user_website`, `user_contactPhone`, `user_customFields`,\n" +
                        "    `creditType`, `creditAttrs`, `creditLink`, `cloudinaryVideo`, `flatplan`, `isCarcheck`, `whatsapp`,\n" +
                        "    `disallowChat`, `virtualTourLink`, `isFromPrice`, `videoLink`, `recombeeSource`, `viewType`, `labels`,\n" +
                        "    `internalKey`, `listId`, `order`, `top`, `premium`, `viewed`, `favorite`, `newAd`, `city`, `districts`\n" +
                        "FROM lite_ad")
                // Dropping lite_ad also drops index_lite_ad_order_id, which frees the name for the
                // index created after the rename.
                db.execSQL("DROP TABLE lite_ad")
                // After the rename, the table has its old name and the same internalKey primary
                // key, so DAO queries on lite_ad still find it.
                db.execSQL("ALTER TABLE temp_lite_ad RENAME TO lite_ad")
                db.execSQL("CREATE INDEX index_lite_ad_order_id ON lite_ad(`order`, id)")
            }
        }

        /**
         * The tables are rebuilt empty in the layout of the entities, whatever the older steps left,
         * and the caches are cleared as in steps 1 to 7 with the cities' update time, so categories,
         * ads and cities are loaded again.
         */
        private val MIGRATION_16_17 = object : Migration(16, 17) {

            // After the last step, Room checks that each table matches its entity and fails the
            // open otherwise. So these CREATE statements must match the entities column for
            // column, including types, nullability and primary keys.
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF EXISTS lets the list include tables that a given start version never had,
                // such as CityEntity and DistrictEntity. Dropping each table also drops its
                // indexes.
                listOf("category", "lite_category", "lite_ad", "cities", "districts", "CityEntity", "DistrictEntity").forEach { tableName ->
                    db.execSQL("DROP TABLE IF EXISTS `$tableName`")
                }
                // category now uses camelCase column names such as isDeliveryRubric and
                // isFloorPlanEnable, where the earlier steps added snake_case ones like
                // is_delivery_rubric. Old rows therefore could not be copied by name, and the
                // table starts empty.
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `slug` TEXT NOT NULL, `path` TEXT, `image` TEXT, `count` INTEGER NOT NULL, `autoTitle` INTEGER NOT NULL, `allowFreeStuff` INTEGER NOT NULL, `freeStuffRubric` INTEGER NOT NULL, `priceRequired` INTEGER NOT NULL, `jobRubric` INTEGER NOT NULL, `serverOrder` INTEGER NOT NULL, `parent` INTEGER, `defaultViewType` TEXT NOT NULL, `availableViewTypes` TEXT NOT NULL, `outdated` INTEGER NOT NULL, `rootParentId` INTEGER NOT NULL, `isDeliveryRubric` INTEGER NOT NULL, `isVirtualTourRubric` INTEGER NOT NULL, `hasItemLinkRubric` INTEGER NOT NULL, `isFloorPlanEnable` INTEGER NOT NULL, `isPhoneHide` INTEGER NOT NULL, `isCloudinaryVideoEnabled` INTEGER NOT NULL, `logo` TEXT, `isImeiCheckEnabled` INTEGER NOT NULL, `isExchangePossible` INTEGER NOT NULL, `isShowOtherRegionsAdverts` INTEGER NOT NULL, `isPanoramaEnabled` INTEGER NOT NULL, `isCollectVinsEnabled` INTEGER NOT NULL, `features` TEXT, PRIMARY KEY(`id`))")
                // lite_category changes imageRes from INTEGER to TEXT and renames server_order to
                // serverOrder, and name becomes nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `lite_category` (`id` INTEGER NOT NULL, `name` TEXT, `imageUrl` TEXT, `imageRes` TEXT, `serverOrder` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // lite_ad gains currencyId, user_cardHeaderColour and user_emongolia, and inTop
                // and inPremium become nullable. internalKey stays the primary key, and the index
                // is recreated under its old name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `lite_ad` (`id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `title` TEXT NOT NULL, `price` TEXT NOT NULL, `currencyId` INTEGER, `startPrice` TEXT, `priceDescription` TEXT NOT NULL, `inTop` INTEGER, `inPremium` INTEGER, `allImages` TEXT NOT NULL, `attrsVisible` TEXT, `inFavorite` INTEGER NOT NULL, `thumbUrl` TEXT, `imgCount` INTEGER, `cityId` INTEGER NOT NULL, `templatedTitle` TEXT, `freeStuff` INTEGER NOT NULL, `phoneHide` INTEGER NOT NULL, `districtIds` TEXT NOT NULL, `raised` INTEGER, `created` INTEGER NOT NULL, `coordinates` TEXT, `creditType` TEXT, `creditAttrs` TEXT, `creditLink` TEXT, `cloudinaryVideo` TEXT, `flatplan` INTEGER NOT NULL, `isCarcheck` INTEGER NOT NULL, `whatsapp` TEXT, `disallowChat` INTEGER NOT NULL, `virtualTourLink` TEXT, `isFromPrice` INTEGER NOT NULL, `videoLink` TEXT, `recombeeSource` TEXT, `viewType` TEXT, `labels` TEXT, `internalKey` TEXT NOT NULL, `listId` TEXT, `order` INTEGER, `top` INTEGER, `premium` INTEGER, `viewed` INTEGER, `favorite` INTEGER, `newAd` INTEGER, `city` TEXT, `districts` TEXT, `user_id` INTEGER NOT NULL, `user_phone` TEXT, `user_name` TEXT NOT NULL, `user_joined` INTEGER NOT NULL, `user_hasEmail` INTEGER NOT NULL, `user_verified` INTEGER NOT NULL, `user_accountType` TEXT, `user_logo` TEXT, `user_companyName` TEXT, `user_legalName` TEXT, `user_website` TEXT, `user_contactPhone` TEXT, `user_customFields` TEXT NOT NULL, `user_cardHeaderColour` TEXT, `user_emongolia` TEXT, PRIMARY KEY(`internalKey`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_lite_ad_order_id` ON `lite_ad` (`order`, `id`)")
                // The cities and districts tables dropped above are not created again. City and
                // district rows are stored in CityEntity and DistrictEntity, keyed by code instead
                // of id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (`code` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `coordinates` TEXT, `districts` TEXT, `serverOrder` INTEGER NOT NULL, PRIMARY KEY(`code`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `DistrictEntity` (`code` INTEGER NOT NULL, `name` TEXT, `slug` TEXT, `codes` TEXT, `coordinates` TEXT, `city` INTEGER NOT NULL, `serverOrder` INTEGER NOT NULL, PRIMARY KEY(`code`))")

                clearOkHttpUrlCache()
                ServerTimeProvider.clearTreeTime()
                // PrefManager is built here from Application.instance and a new Gson.
                // Application.instance must therefore already be set when the database is first
                // opened, and the same holds for clearOkHttpUrlCache.
                PrefManager(Application.instance, Gson()).clearCitiesUpdateTime()
            }
        }

        /**
         * Uses the application context, so the database never holds an Activity. The name
         * classified is the database file name: changing it would open a new, empty database
         * instead of migrating the old one. Each call builds a new instance. No destructive
         * fallback is set, so a stored version with no path to 17, such as a higher one, makes
         * Room throw on open.
         */
        fun build(aContext: Context): RoomAppDatabase = Room
            .databaseBuilder(aContext.applicationContext, RoomAppDatabase::class.java, "classified")
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16, MIGRATION_16_17)
            .build()

        /**
         * Empties the OkHttp disk cache at cacheDir/okhttp by opening its own Cache over that
         * directory and evicting every stored URL. On an empty cache the loop finds nothing and
         * ends at once.
         */
        private fun clearOkHttpUrlCache() {
            // CACHE_SIZE_BYTES only sets this instance's size limit; evicting entries does not
            // depend on it.
            val cache = Cache(File(Application.instance.cacheDir, "okhttp"), Environment.CACHE_SIZE_BYTES.toLong())
            // next() must come before each remove(), because the iterator removes the entry it
            // returned last; calling remove() first would throw IllegalStateException.
            cache.urls().run {
                while (hasNext()) {
                    next()
                    remove()
                }
            }
            // close releases the file handles this Cache instance holds on the directory.
            cache.close()
        }
    }
}
