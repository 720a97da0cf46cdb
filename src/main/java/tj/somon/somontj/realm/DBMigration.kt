/*
 * Upgrades a local Realm database from any older schema version to the current one by editing the
 * dynamic schema class by class. migrate compares the stored version with each threshold in
 * ascending order and runs every migrationToN step whose threshold is above it. One call may
 * therefore chain many steps, and each later step works on the schema the earlier ones left
 * behind. Steps look classes up by name, create them when absent, and add, remove, re-add, rename
 * or change the nullability of fields through the private extension helpers at the end; those
 * helpers make most edits do nothing when the schema already has the target shape. A field's type
 * is changed by removing and re-adding the field, which drops the values stored in it.
 */
package tj.somon.somontj.realm

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import java.util.Date
import tj.somon.somontj.domain.UserPermissions
import tj.somon.somontj.domain.entity.CreditAttribute
import tj.somon.somontj.domain.entity.SyverixImage
import tj.somon.somontj.domain.remote.WaitingTransaction
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.AttributeVisible
import tj.somon.somontj.model.CarCheckReport
import tj.somon.somontj.model.Coordinates
import tj.somon.somontj.model.District
import tj.somon.somontj.model.ImeiInfoField
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.LocalFavorite
import tj.somon.somontj.model.Placement
import tj.somon.somontj.model.SavedSearchRealmModel
import tj.somon.somontj.model.User
import tj.somon.somontj.model.UserPhone
import tj.somon.somontj.model.advert.CloudinaryVideo

/**
 * Most lookups use a model class's simple name, so the Realm class name read here follows the
 * Kotlin class name. Classes such as VideoApp, Label, Vin, VinStatus, EmongoliaInfo and Author are
 * named only by string literals.
 */
class DBMigration : RealmMigration {

    /**
     * Only oldVersion decides which steps run; newVersion is never read. For example, a database
     * stored at 60 fails every check up to "< 60" and passes every check from "< 61" on, so it
     * runs migrationTo61 through migrationTo82, 22 steps in ascending order. A database at 82 runs
     * none. The step bodies below are declared out of order, but this call order is what counts,
     * because later steps reuse classes and fields created by earlier ones.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion < 47) {
            migrationFromOld(realm)
        }

        // This shares the threshold of the block above, so it always runs directly after
        // migrationFromOld and never without it.
        if (oldVersion < 47) {
            migrationTo47(realm)
        }

        if (oldVersion < 48) {
            migrationTo48(realm)
        }

        if (oldVersion < 49) {
            migrationTo49(realm)
        }

        if (oldVersion < 50) {
            migrationTo50(realm)
        }

        if (oldVersion < 51) {
            migrationTo51(realm)
        }

        if (oldVersion < 52) {
            migrationTo52(realm)
        }

        // No step is keyed to 53, so a database at 52 or 53 resumes here with migrationTo54.
        if (oldVersion < 54) {
            migrationTo54(realm)
        }

        if (oldVersion < 55) {
            migrationTo55(realm)
        }

        if (oldVersion < 56) {
            migrationTo56(realm)
        }

        if (oldVersion < 57) {
            migrationTo57(realm)
        }

        // When upgrading from 56 or lower, migrationTo57 first makes ImeiInfoField name/value and
        // CloudinaryVideo id nullable. Then migrationTo58 here makes them required again, so the
        // net result is required.
        if (oldVersion < 58) {
            migrationTo58(realm)
        }

        if (oldVersion < 59) {
            migrationTo59(realm)
        }

        if (oldVersion < 60) {
            migrationTo60(realm)
        }

        if (oldVersion < 61) {
            migrationTo61(realm)
        }

        if (oldVersion < 62) {
            migrationTo62(realm)
        }

        if (oldVersion < 63) {
            migrationTo63(realm)
        }

        if (oldVersion < 64) {
            migrationTo64(realm)
        }

        if (oldVersion < 65) {
            migrationTo65(realm)
        }

        // migrationTo66 drops LiteAd inPremium and inTop, and migrationTo77 adds them back as new
        // fields. A database below 66 therefore ends with both fields present but with their old
        // values gone.
        if (oldVersion < 66) {
            migrationTo66(realm)
        }

        if (oldVersion < 67) {
            migrationTo67(realm)
        }

        if (oldVersion < 68) {
            migrationTo68(realm)
        }

        if (oldVersion < 69) {
            migrationTo69(realm)
        }

        if (oldVersion < 70) {
            migrationTo70(realm)
        }

        if (oldVersion < 71) {
            migrationTo71(realm)
        }

        if (oldVersion < 72) {
            migrationTo72(realm)
        }

        // migrationTo73 removes seven AdItem flags, and migrationTo75, 76 and 77 add six of them
        // back as fresh fields. For example, a database at 72 loses isHasCarCheck here and regains
        // it empty at 75, while isHasCarCheckReport stays removed.
        if (oldVersion < 73) {
            migrationTo73(realm)
        }

        if (oldVersion < 74) {
            migrationTo74(realm)
        }

        if (oldVersion < 75) {
            migrationTo75(realm)
        }

        if (oldVersion < 76) {
            migrationTo76(realm)
        }

        if (oldVersion < 77) {
            migrationTo77(realm)
        }

        if (oldVersion < 78) {
            migrationTo78(realm)
        }

        if (oldVersion < 79) {
            migrationTo79(realm)
        }

        if (oldVersion < 80) {
            migrationTo80(realm)
        }

        if (oldVersion < 81) {
            migrationTo81(realm)
        }

        if (oldVersion < 82) {
            migrationTo82(realm)
        }
    }

    /**
     * The three Placement String fields from migrationTo79 become required. Each change sits
     * behind hasField, so only fields that exist are touched.
     */
    private fun migrationTo82(realm: DynamicRealm) {
        realm.schema.get(Placement::class.java.simpleName)?.apply {
            if (hasField("place")) {
                setRequiredIfNeed("place")
            }
            if (hasField("inGroup")) {
                setRequiredIfNeed("inGroup")
            }
            if (hasField("color")) {
                setRequiredIfNeed("color")
            }
        }

        // VideoApp is rebuilt rather than renamed. All five fields from migrationTo78 are removed,
        // which discards their values, and are re-added with camelCase names and with duration
        // changed from String to Kotlin's primitive double. Because a newly added primitive field
        // is required, duration is then made nullable explicitly.
        realm.schema.get("VideoApp")?.apply {
            removeFieldIfExists("id")
            removeFieldIfExists("cloudinaryId")
            removeFieldIfExists("duration")
            removeFieldIfExists("video_mp4")
            removeFieldIfExists("video_mov")

            addFieldIfNotExists("id", String::class.java)
            addFieldIfNotExists("cloudinaryId", String::class.java)
            addFieldIfNotExists("duration", Double::class.java)
            addFieldIfNotExists("videoMp4", String::class.java)
            addFieldIfNotExists("videoMov", String::class.java)

            setNullableIfNeed("duration")
        }

        // This is get-or-create: the three fields are added only when the class is new, and an
        // existing EmongoliaInfoUser keeps its fields. verificationMessage is made nullable in
        // both cases.
        val emongoliaInfoUser = realm.schema.get("EmongoliaInfoUser")
            ?: realm.schema.create("EmongoliaInfoUser").apply {
                addFieldIfNotExists("userId", Int::class.java)
                addFieldIfNotExists("isEmongoliaVerify", Boolean::class.java)
                addFieldIfNotExists("verificationMessage", String::class.java)
            }
        emongoliaInfoUser.setNullableIfNeed("verificationMessage")

        // The link is added only when both Author and EmongoliaInfo exist. It points at
        // EmongoliaInfo, the class made by migrationTo78, not at EmongoliaInfoUser from just
        // above.
        realm.schema.get("Author")?.let { authorSchema ->
            realm.schema.get("EmongoliaInfo")?.let { emongoliaInfoSchema ->
                authorSchema.addRealmObjectField("emongoliaInfo", emongoliaInfoSchema)
                authorSchema.setNullableIfNeed("emongoliaInfo")
            }
        }
    }

    private fun migrationTo81(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addFieldIfNotExists("location", String::class.java)
        }
    }

    /**
     * statusDescription changes from a single field to a list of Strings, and any value stored
     * under the old field is dropped with it.
     */
    private fun migrationTo80(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            if (hasField("statusDescription")) {
                removeField("statusDescription")
            }
            addRealmListField("statusDescription", String::class.java)
        }
    }

    /**
     * Placement is created inside the AdItem lookup, so the class and the placement list appear
     * only when AdItem exists. An existing placement field of any type is replaced by a list of
     * Placement objects.
     */
    private fun migrationTo79(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.let { adItemSchema ->
            val placementSchema = realm.schema.create("Placement")
            placementSchema.addField("place", String::class.java)
            placementSchema.addField("inGroup", String::class.java)
            placementSchema.addField("color", String::class.java)

            if (adItemSchema.hasField("placement")) {
                adItemSchema.removeField("placement")
            }
            adItemSchema.addRealmListField("placement", placementSchema)
        }
    }

    /**
     * VideoApp is first built with snake_case names and a String duration; migrationTo82 later
     * reshapes it. AdItem gets a list of these objects under videos.
     */
    private fun migrationTo78(realm: DynamicRealm) {
        val videoAppSchema = realm.schema.get("VideoApp") ?: realm.schema.create("VideoApp").apply {
            addFieldIfNotExists("id", String::class.java)
            addFieldIfNotExists("cloudinaryId", String::class.java)
            addFieldIfNotExists("duration", String::class.java)
            addFieldIfNotExists("video_mp4", String::class.java)
            addFieldIfNotExists("video_mov", String::class.java)
        }
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addRealmListField("videos", videoAppSchema)
        }

        // EmongoliaInfo is get-or-create. User gains a single object link to it named emongolia,
        // and migrationTo82 later links Author to the same class.
        val emongoliaInfoSchema = realm.schema.get("EmongoliaInfo")
            ?: realm.schema.create("EmongoliaInfo").apply {
                addFieldIfNotExists("isEmongoliaVerify", Boolean::class.java)
                addFieldIfNotExists("verificationMessage", String::class.java)
            }
        realm.schema.get(User::class.java.simpleName)?.apply {
            addRealmObjectField("emongolia", emongoliaInfoSchema)
        }
    }

    /**
     * This step re-adds four AdItem flags that migrationTo73 removed. Boolean::class.java is
     * Kotlin's primitive boolean, so the new fields start out required. The guarded setNullable
     * calls below open up six fields, while isHasDelivery and isHasOnlineViewing are left as
     * added.
     */
    private fun migrationTo77(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addFieldIfNotExists("newInStockLabel", Boolean::class.java)
            addFieldIfNotExists("newToOrderLabel", Boolean::class.java)
            addFieldIfNotExists("isHasDelivery", Boolean::class.java)
            addFieldIfNotExists("isHasOnlineViewing", Boolean::class.java)

            // Each nullability change sits behind hasField, so only fields present on AdItem are
            // changed. setNullable(…, true) is called directly here, without the isNullable check
            // that setNullableIfNeed does.
            if (hasField("vinDocumentsIds")) {
                setNullable("vinDocumentsIds", true)
            }

            if (hasField("hasVin")) {
                setNullable("hasVin", true)
            }

            if (hasField("zeelmeCreditAllowed")) {
                setNullable("zeelmeCreditAllowed", true)
            }

            if (hasField("isImeiChecked")) {
                setNullable("isImeiChecked", true)
            }

            if (hasField("newInStockLabel")) {
                setNullable("newInStockLabel", true)
            }

            if (hasField("newToOrderLabel")) {
                setNullable("newToOrderLabel", true)
            }
        }

        realm.schema.get(AttributeVisible::class.java.simpleName)?.apply {
            addFieldIfNotExists("iconUrl", String::class.java)
        }

        // Label text and color, added as plain Strings by migrationTo72 or migrationTo73, become
        // required here. Each is guarded so an absent field is skipped.
        realm.schema.get("Label")?.apply {
            if (hasField("text")) {
                setRequiredIfNeed("text")
            }

            if (hasField("color")) {
                setRequiredIfNeed("color")
            }
        }

        // LiteAd drops top and premium (migrationFromOld added premium) and gains three String
        // fields. It also gets back inPremium and inTop, which migrationTo66 had removed, as new
        // primitive booleans without their old values.
        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            if (hasField("top")) {
                removeField("top")
            }

            if (hasField("premium")) {
                removeField("premium")
            }

            addFieldIfNotExists("priceText", String::class.java)
            addFieldIfNotExists("startPriceText", String::class.java)
            addFieldIfNotExists("cityAndTimeText", String::class.java)
            addFieldIfNotExists("inPremium", Boolean::class.java)
            addFieldIfNotExists("inTop", Boolean::class.java)
        }

        // The image Strings of Vin from migrationTo70, and below them the texts of VinStatus from
        // migrationTo71, become required the same way.
        realm.schema.get("Vin")?.apply {
            if (hasField("largeImage")) {
                setRequiredIfNeed("largeImage")
            }

            if (hasField("previewImage")) {
                setRequiredIfNeed("previewImage")
            }
        }

        realm.schema.get("VinStatus")?.apply {
            if (hasField("title")) {
                setRequiredIfNeed("title")
            }

            if (hasField("description")) {
                setRequiredIfNeed("description")
            }
        }
    }

    /**
     * This brings back isImeiChecked after migrationTo73 removed it from AdItem. It stays a
     * required primitive boolean until migrationTo77 makes it nullable.
     */
    private fun migrationTo76(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addFieldIfNotExists("isImeiChecked", Boolean::class.java)
        }
    }

    /**
     * This re-adds isHasCarCheck after migrationTo73 removed it. No later step changes its
     * nullability.
     */
    private fun migrationTo75(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addFieldIfNotExists("isHasCarCheck", Boolean::class.java)
        }
    }

    /**
     * zeelmeCreditAllowed starts as a required primitive boolean, and migrationTo77 makes it
     * nullable.
     */
    private fun migrationTo74(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addFieldIfNotExists("zeelmeCreditAllowed", Boolean::class.java)
        }
    }

    /**
     * Label is looked up before it is created because migrationTo72, run just before in the same
     * upgrade, has normally made it already. AdItem gets a labels list and loses seven boolean
     * fields together with their values.
     */
    private fun migrationTo73(realm: DynamicRealm) {
        val labelSchema = realm.schema.get("Label") ?: realm.schema.create("Label").apply {
            addFieldIfNotExists("text", String::class.java)
            addFieldIfNotExists("color", String::class.java)
        }

        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addRealmListField("labels", labelSchema)

            removeFieldIfExists("isHasDelivery")
            removeFieldIfExists("isHasCarCheck")
            removeFieldIfExists("isHasCarCheckReport")
            removeFieldIfExists("isHasOnlineViewing")
            removeFieldIfExists("isImeiChecked")
            removeFieldIfExists("newInStockLabel")
            removeFieldIfExists("newToOrderLabel")
        }
    }

    /**
     * Label is get-or-create with two String fields. LiteAd gets a labels list, and six boolean
     * fields that migrationFromOld added to LiteAd are removed.
     */
    private fun migrationTo72(realm: DynamicRealm) {
        val labelSchema = realm.schema.get("Label") ?: realm.schema.create("Label").apply {
            addFieldIfNotExists("text", String::class.java)
            addFieldIfNotExists("color", String::class.java)
        }

        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            addRealmListField("labels", labelSchema)

            removeFieldIfExists("isImeiChecked")
            removeFieldIfExists("hasDelivery")
            removeFieldIfExists("hasOnlineViewing")
            removeFieldIfExists("newInStockLabel")
            removeFieldIfExists("newToOrderLabel")
            removeFieldIfExists("hasCarCheckReport")
        }
    }

    /**
     * VinStatus holds a primitive boolean and two Strings. AdItem.vinStatus is removed if present
     * and replaced by a single link to a VinStatus, which is then made nullable.
     */
    private fun migrationTo71(realm: DynamicRealm) {
        val statusSchema = realm.schema.create("VinStatus")
        statusSchema.addFieldIfNotExists("isVerified", Boolean::class.java)
        statusSchema.addFieldIfNotExists("title", String::class.java)
        statusSchema.addFieldIfNotExists("description", String::class.java)

        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            removeFieldIfExists("vinStatus")
            addRealmObjectField("vinStatus", statusSchema)
            setNullableIfNeed("vinStatus")
        }
    }

    /**
     * Vin holds a primitive long documentId and two image Strings. AdItem gets both a list of Vin
     * objects and a separate list of primitive longs under vinDocumentsIds. Each field is removed
     * first, so an existing field of another type is replaced and its values dropped. hasVin is a
     * required primitive boolean until migrationTo77.
     */
    private fun migrationTo70(realm: DynamicRealm) {
        val vinSchema = realm.schema.create("Vin")
        vinSchema.addField("documentId", java.lang.Long.TYPE)
        vinSchema.addField("largeImage", String::class.java)
        vinSchema.addField("previewImage", String::class.java)

        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            if (hasField("vinDocuments")) {
                removeField("vinDocuments")
            }
            addRealmListField("vinDocuments", vinSchema)

            if (hasField("vinDocumentsIds")) {
                removeField("vinDocumentsIds")
            }
            addRealmListField("vinDocumentsIds", java.lang.Long.TYPE)

            addFieldIfNotExists("hasVin", Boolean::class.java)
        }
    }

    /**
     * order is a required primitive int on District.
     */
    private fun migrationTo69(realm: DynamicRealm) {
        realm.schema.get(District::class.java.simpleName)?.apply {
            addFieldIfNotExists("order", Integer.TYPE)
        }
    }

    private fun migrationTo68(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addRealmListField("flags", String::class.java)
        }
    }

    private fun migrationTo67(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addFieldIfNotExists("mCoordinatesTitle", String::class.java)
        }
    }

    /**
     * inPremium and inTop are dropped from LiteAd here and return only at migrationTo77.
     */
    private fun migrationTo66(realm: DynamicRealm) {
        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            removeFieldIfExists("inPremium")
            removeFieldIfExists("inTop")
        }
    }

    /**
     * This extends the UserPermissions class from migrationTo61 with nine more String fields, each
     * made nullable. AdItem.permissions is then recreated so the link points at the extended
     * class, which drops the links already stored on each AdItem.
     */
    private fun migrationTo65(realm: DynamicRealm) {
        val userPermissionsSchema = realm.schema.get(UserPermissions::class.java.simpleName)
        userPermissionsSchema?.apply {
            addFieldIfNotExists("userChat", String::class.java)
            addFieldIfNotExists("postAd", String::class.java)
            addFieldIfNotExists("edit", String::class.java)
            addFieldIfNotExists("activate", String::class.java)
            addFieldIfNotExists("update", String::class.java)
            addFieldIfNotExists("top", String::class.java)
            addFieldIfNotExists("pay", String::class.java)
            addFieldIfNotExists("cancelRemove", String::class.java)
            addFieldIfNotExists("deferredRemove", String::class.java)

            setNullableIfNeed("userChat")
            setNullableIfNeed("postAd")
            setNullableIfNeed("edit")
            setNullableIfNeed("activate")
            setNullableIfNeed("update")
            setNullableIfNeed("top")
            setNullableIfNeed("pay")
            setNullableIfNeed("cancelRemove")
            setNullableIfNeed("deferredRemove")
        }

        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            if (hasField("permissions")) {
                removeField("permissions")
            }
            addRealmObjectField("permissions", userPermissionsSchema)
        }
    }

    private fun migrationTo64(realm: DynamicRealm) {
        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            addFieldIfNotExists("viewType", String::class.java)
        }
    }

    private fun migrationTo63(realm: DynamicRealm) {
        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            addFieldIfNotExists("recombeeSource", String::class.java)
        }
    }

    /**
     * isShowWhatsapp is dropped and recreated, so its stored values are lost whatever its old type
     * was. It ends as a nullable primitive boolean.
     */
    private fun migrationTo62(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            removeFieldIfExists("isShowWhatsapp")
            addFieldIfNotExists("isShowWhatsapp", Boolean::class.java)
            setNullableIfNeed("isShowWhatsapp")
        }
    }

    /**
     * UserPermissions is created with six String fields only if it is absent. setNullableIfNeed
     * then runs on all six whether the class is new or already existed. After that,
     * AdItem.permissions is replaced by a single link to this class.
     */
    private fun migrationTo61(realm: DynamicRealm) {
        val userPermissionsSchema = realm.schema.get(UserPermissions::class.java.simpleName) ?: realm.schema.create(
            "UserPermissions").apply {
            addField("phone", String::class.java)
            addField("whatsapp", String::class.java)
            addField("email", String::class.java)
            addField("cvForm", String::class.java)
            addField("chat", String::class.java)
            addField("delivery", String::class.java)
        }

        userPermissionsSchema.setNullableIfNeed("phone")
        userPermissionsSchema.setNullableIfNeed("whatsapp")
        userPermissionsSchema.setNullableIfNeed("email")
        userPermissionsSchema.setNullableIfNeed("cvForm")
        userPermissionsSchema.setNullableIfNeed("chat")
        userPermissionsSchema.setNullableIfNeed("delivery")

        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            if (hasField("permissions")) {
                removeField("permissions")
            }
            addRealmObjectField("permissions", userPermissionsSchema)
        }
    }

    /**
     * timestamp is a required primitive long on LocalFavorite.
     */
    private fun migrationTo60(realm: DynamicRealm) {
        realm.schema.get(LocalFavorite::class.java.simpleName)?.apply {
            addFieldIfNotExists("timestamp", java.lang.Long.TYPE)
        }
    }

    /**
     * WaitingTransaction is get-or-create with a primitive long transactionId and a String
     * message. transactionId is made nullable in both cases. AdItem.waitingTransactions is
     * replaced by a list of these objects.
     */
    private fun migrationTo59(realm: DynamicRealm) {
        val schema = realm.schema.get(WaitingTransaction::class.java.simpleName) ?: realm.schema.create(
            "WaitingTransaction").apply {
            addField("transactionId", java.lang.Long.TYPE)
            addField("textMessage", String::class.java)
        }

        schema.setNullableIfNeed("transactionId")
        schema.setNullableIfNeed("textMessage")

        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            if (hasField("waitingTransactions")) {
                removeField("waitingTransactions")
            }

            addRealmListField("waitingTransactions", schema)
        }
    }

    /**
     * This reverses migrationTo57 within the same upgrade: ImeiInfoField name and value and
     * CloudinaryVideo id become required. The ImeiInfoField lookup is done once and used in two
     * separate blocks, and each block is skipped when the class is absent.
     */
    private fun migrationTo58(realm: DynamicRealm) {
        val imeiInfoFieldSchema = realm.schema.get(ImeiInfoField::class.java.simpleName)

        imeiInfoFieldSchema?.apply {
            setRequiredIfNeed("name")
        }

        imeiInfoFieldSchema?.apply {
            setRequiredIfNeed("value")
        }

        realm.schema.get(CloudinaryVideo::class.java.simpleName)?.apply {
            setRequiredIfNeed("id")
        }
    }

    /**
     * ImeiInfoField and CloudinaryVideo are get-or-create. A CloudinaryVideo created here already
     * has a primitive int progress, the same field migrationTo47 adds to existing ones. The
     * nullability changes come after the lookup, so they also apply to classes that already
     * existed.
     */
    private fun migrationTo57(realm: DynamicRealm) {
        val imeiInfoFieldsSchema = realm.schema.get(ImeiInfoField::class.java.simpleName)
            ?: realm.schema.create(ImeiInfoField::class.java.simpleName)
                .addField("name", String::class.java)
                .addField("value", String::class.java)

        imeiInfoFieldsSchema.setNullableIfNeed("name")
        imeiInfoFieldsSchema.setNullableIfNeed("value")

        val cloudinaryVideoSchema = realm.schema.get(CloudinaryVideo::class.java.simpleName)
            ?: realm.schema.create(CloudinaryVideo::class.java.simpleName)
                .addField("id", String::class.java)
                .addField("format", String::class.java)
                .addField("duration", Double::class.java)
                .addField("progress", Int::class.java)

        cloudinaryVideoSchema.setNullableIfNeed("id")
    }

    private fun migrationTo56(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addRealmListField("panoramaLinks", String::class.java)
        }
    }

    /**
     * AttributeVisible is get-or-create with a primitive int iconId and four Strings.
     * LiteAd.attrsVisible is replaced by a list of it, and User gains cardHeaderColour.
     */
    private fun migrationTo55(realm: DynamicRealm) {
        val attributeVisibleSchema = realm.schema.get(AttributeVisible::class.java.simpleName)
            ?: realm.schema.create("AttributeVisible").apply {
                addField("iconId", Int::class.java)
                addField("measureUnit", String::class.java)
                addField("verboseName", String::class.java)
                addField("value", String::class.java)
                addField("splitter", String::class.java)
            }

        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            if (hasField("attrsVisible")) {
                removeField("attrsVisible")
            }
            addRealmListField("attrsVisible", attributeVisibleSchema)
        }

        realm.schema.get(User::class.java.simpleName)?.apply {
            addFieldIfNotExists("cardHeaderColour", String::class.java)
        }
    }

    /**
     * currencyId is a required primitive int on both AdItem and LiteAd. editCanChangeRubric is
     * added to AdItem and removed from CarCheckReport, and values are not copied between the two.
     */
    private fun migrationTo54(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            addFieldIfNotExists("currencyId", Integer.TYPE)
            addFieldIfNotExists("editCanChangeRubric", Boolean::class.java)
        }
        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            addFieldIfNotExists("currencyId", Integer.TYPE)
        }

        realm.schema.get(CarCheckReport::class.java.simpleName)?.apply {
            // Переехало с carCheckReport в AdItem
            removeFieldIfExists("editCanChangeRubric")
        }
    }

    private fun migrationTo52(realm: DynamicRealm) {
        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            addFieldIfNotExists("priceShort", String::class.java)
        }
    }

    /**
     * reportDate is added as a Date and createDate is removed. No value is carried from the old
     * field to the new one.
     */
    private fun migrationTo51(realm: DynamicRealm) {
        realm.schema.get(CarCheckReport::class.java.simpleName)?.apply {
            addFieldIfNotExists("reportDate", Date::class.java)
            if (hasField("createDate")) {
                removeField("createDate")
            }
        }
    }

    /**
     * This runs right after migrationFromOld for any version below 47. CloudinaryVideo gets a
     * primitive int progress, LiteAd loses userId and userVerified, and User gains a primitive
     * boolean verified. The removal of joined means its values are lost even when it was already a
     * Date, and the addFieldIfNotExists call after it always adds the field.
     */
    private fun migrationTo47(realm: DynamicRealm) {
        realm.schema.get(CloudinaryVideo::class.java.simpleName)?.apply {
            addFieldIfNotExists("progress", Int::class.java)
        }
        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            if (hasField("userId")) {
                removeField("userId")
            }
            if (hasField("userVerified")) {
                removeField("userVerified")
            }
        }
        realm.schema.get(User::class.java.simpleName)?.apply {
            addFieldIfNotExists("verified", java.lang.Boolean.TYPE)
            // joined is recreated as a Date field
            if (hasField("joined")) {
                removeField("joined")
            }
            addFieldIfNotExists("joined", Date::class.java)
        }
    }

    /**
     * CreditAttribute is get-or-create with a primitive boolean, two required Strings, a primitive
     * int and a primitive double; the REQUIRED attribute applies only when the class is created
     * here. LiteAd.creditAttrs is replaced by a single link to it. District swaps post_codes for
     * postCodes and mCoordinates for coordinates through the helpers below, with no values copied.
     */
    private fun migrationTo48(realm: DynamicRealm) {
        val schema = realm.schema.get(CreditAttribute::class.java.simpleName) ?: realm.schema.create(
            "CreditAttribute").apply {
            addField("alifAccount", Boolean::class.java)
            addField("prepay", String::class.java, FieldAttribute.REQUIRED)
            addField("monthlyPayment", String::class.java, FieldAttribute.REQUIRED)
            addField("term", Integer.TYPE)
            addField("commission", java.lang.Double.TYPE)
        }

        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            if (!hasField("needShowSuccess")) {
                addField("needShowSuccess", Boolean::class.java)
            }
        }

        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            if (!hasField("youtubeLink")) {
                addField("youtubeLink", String::class.java)
            }

            if (hasField("creditAttrs")) {
                removeField("creditAttrs")
            }
            addRealmObjectField("creditAttrs", schema)
        }

        realm.schema.get(District::class.java.simpleName)?.apply {
            if (hasField("post_codes")) {
                removeField("post_codes")
            }

            addPostCodes(this)

            if (hasField("mCoordinates")) {
                removeField("mCoordinates")
            }

            // The Coordinates lookup can return null; addCoordinates then adds nothing.
            addCoordinates(this, realm.schema.get(Coordinates::class.java.simpleName))
        }
    }

    /**
     * postCodes is added as a list of primitive ints only when absent, and nullable is then set on
     * the new list. An existing postCodes is left untouched, including its nullability.
     */
    private fun addPostCodes(districtSchema: RealmObjectSchema) {
        if (!districtSchema.hasField("postCodes")) {
            districtSchema.addRealmListField("postCodes", Integer.TYPE)
                .setNullable("postCodes", true)
        }
    }

    /**
     * This adds a single link to Coordinates only when District lacks the field and the
     * Coordinates class exists; otherwise it does nothing.
     */
    private fun addCoordinates(districtSchema: RealmObjectSchema, coordinates: RealmObjectSchema?) {
        if (!districtSchema.hasField("coordinates") && coordinates != null) {
            districtSchema.addRealmObjectField("coordinates", coordinates)
        }
    }

    /**
     * This brings any pre-47 database to a common baseline. Every class is get-or-create and
     * almost every field is add-if-absent, so the step works whatever older version the file is
     * at. A newly created class gets the full field set listed here, while an existing class only
     * gains the fields it lacks.
     */
    @Suppress("LongMethod", "ComplexMethod")
    private fun migrationFromOld(realm: DynamicRealm) {
        // CloudinaryVideo is created here without progress; migrationTo47 adds that field right
        // after.
        if (realm.schema.get(CloudinaryVideo::class.java.simpleName) == null) {
            realm.schema.create(CloudinaryVideo::class.java.simpleName)
                .addField("id", String::class.java)
                .addField("format", String::class.java)
                .addField("duration", Double::class.java)
        }

        // CarCheckReport uses reportId as a String primary key. An existing class is left
        // unchanged.
        val carCheckReportSchema = realm.schema.get(CarCheckReport::class.java.simpleName)
        if (carCheckReportSchema == null) {
            realm.schema.create(CarCheckReport::class.java.simpleName).apply {
                addField("reportId", String::class.java, FieldAttribute.PRIMARY_KEY)
                addField("price", String::class.java)
                addField("purchased", Boolean::class.java)
                addField("url", String::class.java)
            }
        }

        // This class is kept in a variable because both imeiInfoFields and benchmarkInfoFields on
        // AdItem link to it below.
        val imeiInfoFieldsSchema = realm.schema.get(ImeiInfoField::class.java.simpleName)
            ?: realm.schema.create(ImeiInfoField::class.java.simpleName)
                .addField("name", String::class.java)
                .addField("value", String::class.java)

        if (realm.schema.get(SyverixImage::class.java.simpleName) == null) {
            realm.schema.create(SyverixImage::class.java.simpleName)
                .addField("id", Integer.TYPE)
                .addField("url", String::class.java)
                .addField("orig", String::class.java)
                .addField("isFloorPlan", Boolean::class.java)
        }

        // UserPhone is keyed by a primitive int userId.
        if (realm.schema.get(UserPhone::class.java.simpleName) == null) {
            realm.schema.create(UserPhone::class.java.simpleName)
                .addField("userId", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                .addField("phone", String::class.java)
        }

        // When AdImage is created here it already has every field, so the two addFieldIfNotExists
        // calls below do nothing. They only matter for an AdImage from an older schema that lacks
        // isFloorPlan or localOrder.
        val adImageSchema = realm.schema.get(AdImage::class.java.simpleName) ?: realm.schema.create(AdImage::class.java.simpleName)
            .addField("mAdvertId", Integer.TYPE)
            .addField("mImageId", Integer.TYPE)
            .addField("mUrl", String::class.java)
            .addField("mLocal", Boolean::class.java)
            .addField("mUploaded", Boolean::class.java)
            .addField("timestamp", java.lang.Long.TYPE)
            .addField("localOrder", Integer.TYPE)
            .addField("isFloorPlan", Boolean::class.java)

        adImageSchema.addFieldIfNotExists("isFloorPlan", Boolean::class.java)
        adImageSchema.addFieldIfNotExists("localOrder", Integer.TYPE)

        // Renaming keeps the stored values. It is skipped when the old name is gone or the new
        // name already exists, so a schema that has both names keeps both.
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            safeRenameField("price_description", "priceDescription")
            safeRenameField("disallow_chat", "disallowChat")
            safeRenameField("not_paid", "notPaid")
            safeRenameField("top_remains", "topRemains")

            // images is always replaced with a list of AdImage, which drops earlier entries.
            // migrationTo49 replaces it once more later in the same run.
            if (hasField("images")) {
                removeField("images")
            }
            addRealmListField("images", adImageSchema)

            addFieldIfNotExists("startPrice", String::class.java)
            addFieldIfNotExists("squareMeterPrice", String::class.java)

            addFieldIfNotExists("article", String::class.java)
            addFieldIfNotExists("itemLink", String::class.java)
            addFieldIfNotExists("isFreeStuffRubric", Boolean::class.java)
            addFieldIfNotExists("isPriceFrom", Boolean::class.java)
            addFieldIfNotExists("isHasDelivery", Boolean::class.java)
            addFieldIfNotExists("isHasCarCheck", Boolean::class.java)
            addFieldIfNotExists("isHasCarCheckReport", Boolean::class.java)

            // The lookup finds CarCheckReport even when it was created just above, so the link is
            // added whenever the field is absent.
            if (!hasField("carCheckReport")) {
                realm.schema.get(CarCheckReport::class.java.simpleName)?.let { carCheckSchema ->
                    addRealmObjectField("carCheckReport", carCheckSchema)
                }
            }

            addFieldIfNotExists("isHasOnlineViewing", Boolean::class.java)
            addFieldIfNotExists("inPaid", Boolean::class.java)
            addFieldIfNotExists("inPaidPosing", Boolean::class.java)
            addFieldIfNotExists("paidPostingBefore", String::class.java)
            addFieldIfNotExists("inPremium", Boolean::class.java)
            addFieldIfNotExists("premiumRemains", String::class.java)
            addFieldIfNotExists("premiumRemainsDate", Date::class.java)
            addFieldIfNotExists("creditType", String::class.java)
            addFieldIfNotExists("creditLink", String::class.java)
            addFieldIfNotExists("virtualTourLink", String::class.java)
            addFieldIfNotExists("isDelivery", Boolean::class.java)
            // isDelivery is a primitive boolean made nullable right after it is added. The same
            // call also makes an existing isDelivery nullable.
            setNullableIfNeed("isDelivery")

            if (!hasField("cloudinaryVideo")) {
                realm.schema.get(CloudinaryVideo::class.java.simpleName)?.let { cloudinarySchema ->
                    addRealmObjectField("cloudinaryVideo", cloudinarySchema)
                }
            }

            addFieldIfNotExists("rootCategoryType", String::class.java)
            addFieldIfNotExists("isFloorPlanEnabled", Boolean::class.java)
            setNullableIfNeed("isFloorPlanEnabled")
            addFieldIfNotExists("whatsapp", String::class.java)

            addFieldIfNotExists("imei", String::class.java)
            addFieldIfNotExists("isImeiChecked", Boolean::class.java)
            setNullableIfNeed("isImeiChecked")

            // Both lists point at ImeiInfoField, and migrationTo50 recreates both of them.
            if (!hasField("imeiInfoFields")) {
                addRealmListField("imeiInfoFields", imeiInfoFieldsSchema)
            }

            if (!hasField("benchmarkInfoFields")) {
                addRealmListField("benchmarkInfoFields", imeiInfoFieldsSchema)
            }

            addFieldIfNotExists("itemLinkName", String::class.java)

            addFieldIfNotExists("newInStockLabel", Boolean::class.java)
            setNullableIfNeed("newInStockLabel")
            addFieldIfNotExists("newToOrderLabel", Boolean::class.java)
            setNullableIfNeed("newToOrderLabel")
        }

        // LiteAd gains a flat set of fields. Only newInStockLabel, newToOrderLabel and
        // hasCarCheckReport are made nullable, and the other booleans are left as added. images
        // here becomes a list of plain Strings, unlike AdItem's list of AdImage.
        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            addFieldIfNotExists("startPrice", String::class.java)
            addFieldIfNotExists("isFromPrice", Boolean::class.java)
            addFieldIfNotExists("description", String::class.java)
            addFieldIfNotExists("creditType", String::class.java)
            addFieldIfNotExists("creditLink", String::class.java)
            addFieldIfNotExists("isFloorPlanEnabled", Boolean::class.java)
            addFieldIfNotExists("isImeiChecked", Boolean::class.java)
            addFieldIfNotExists("virtualTourLink", String::class.java)
            addFieldIfNotExists("hasDelivery", Boolean::class.java)
            addFieldIfNotExists("hasOnlineViewing", Boolean::class.java)
            addFieldIfNotExists("isDisallowChat", Boolean::class.java)
            addFieldIfNotExists("whatsapp", String::class.java)
            addFieldIfNotExists("inPremium", Boolean::class.java)
            addFieldIfNotExists("isPhoneHidden", Boolean::class.java)

            if (!hasField("cloudinaryVideo")) {
                realm.schema.get(CloudinaryVideo::class.java.simpleName)?.let { cloudinarySchema ->
                    addRealmObjectField("cloudinaryVideo", cloudinarySchema)
                }
            }

            addFieldIfNotExists("newInStockLabel", Boolean::class.java)
            setNullableIfNeed("newInStockLabel")
            addFieldIfNotExists("newToOrderLabel", Boolean::class.java)
            setNullableIfNeed("newToOrderLabel")

            addFieldIfNotExists("hasCarCheckReport", Boolean::class.java)
            setNullableIfNeed("hasCarCheckReport")

            addFieldIfNotExists("premium", Boolean::class.java)

            if (hasField("images")) {
                removeField("images")
            }
            addRealmListField("images", String::class.java)
        }

        realm.schema.get(SavedSearchRealmModel::class.java.simpleName)?.apply {
            addFieldIfNotExists("activePush", Boolean::class.java)
        }
    }

    /**
     * AdItem.images is recreated as a list of AdImage only when AdImage exists, and LiteAd.images
     * is recreated as a String list. Both removals drop the entries stored so far.
     */
    private fun migrationTo49(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            realm.schema.get(AdImage::class.java.simpleName)?.let { adImageSchema ->
                if (hasField("images")) {
                    removeField("images")
                }
                addRealmListField("images", adImageSchema)
            }
        }

        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            if (hasField("images")) {
                removeField("images")
            }
            addRealmListField("images", String::class.java)
        }
    }

    /**
     * The same pattern applies to AdItem's two ImeiInfoField lists, which are skipped together
     * when ImeiInfoField is absent, and to LiteAd.images once more.
     */
    private fun migrationTo50(realm: DynamicRealm) {
        realm.schema.get(AdItem::class.java.simpleName)?.apply {
            realm.schema.get(ImeiInfoField::class.java.simpleName)?.let { imeiInfoFieldsSchema ->
                if (hasField("imeiInfoFields")) {
                    removeField("imeiInfoFields")
                }
                addRealmListField("imeiInfoFields", imeiInfoFieldsSchema)

                if (hasField("benchmarkInfoFields")) {
                    removeField("benchmarkInfoFields")
                }
                addRealmListField("benchmarkInfoFields", imeiInfoFieldsSchema)
            }
        }

        realm.schema.get(LiteAd::class.java.simpleName)?.apply {
            if (hasField("images")) {
                removeField("images")
            }
            addRealmListField("images", String::class.java)
        }
    }

    //region helpers
    private fun RealmObjectSchema.addFieldIfNotExists(
        fieldName: String,
        fieldType: Class<*>,
        vararg attributes: FieldAttribute
    ) {
        // The attributes apply only when the field is created here. An existing field keeps its
        // type and attributes even when they differ from the ones passed.
        if (!hasField(fieldName))
            addField(fieldName, fieldType, *attributes)
    }

    /**
     * This lets a step drop a field that an older schema may never have had, without failing.
     */
    private fun RealmObjectSchema.removeFieldIfExists(fieldName: String) {
        if (hasField(fieldName)) {
            removeField(fieldName)
        }
    }

    /**
     * The rename happens only when the old field exists and the new name is free. Otherwise
     * nothing changes, so running it twice does not fail.
     */
    private fun RealmObjectSchema.safeRenameField(oldName: String, newName: String) {
        if (hasField(oldName) && !hasField(newName)) {
            renameField(oldName, newName)
        }
    }

    /**
     * setNullable is called only when the field is not yet nullable, so repeating this on the same
     * field changes nothing.
     */
    private fun RealmObjectSchema.setNullableIfNeed(name: String) {
        if (!isNullable(name)) setNullable(name, true)
    }

    /**
     * This mirrors setNullableIfNeed: setRequired is called only when the field is not yet
     * required.
     */
    private fun RealmObjectSchema.setRequiredIfNeed(name: String) {
        if (!isRequired(name)) setRequired(name, true)
    }
    //endregion
}
