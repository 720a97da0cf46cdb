package tj.somon.somontj

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tj.somon.somontj.ui.personal.PostCabinetTest.Companion.findAll
import java.io.File

/** The device's gallery for tests: MediaStore's images as a picker reads them (ids newest first, files by id). */
class DeviceGallery : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { files.indices.reversed().forEach { addRow(arrayOf(it + 1L)) } }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        private val files = mutableListOf<File>()

        /** The gallery's picture number [n] (from 1), as MediaStore names it. */
        fun uri(n: Long): Uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, n)

        /** Takes [colors].size photos (plain pictures of those colours), grants the app the right to read them. */
        fun install(app: Application, vararg colors: Int) {
            files.clear()
            colors.forEachIndexed { i, color ->
                val file = File(app.cacheDir, "gallery-$i.jpg")
                val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                files += file
            }
            Robolectric.setupContentProvider(DeviceGallery::class.java, MediaStore.AUTHORITY)
            shadowOf(app).grantPermissions(*Environment.getReadPermissions(), *Environment.getCameraPermissions())
        }
    }
}

/** The activity that [host] started for a result: launched, driven by [step], its result handed back to [host]. */
fun forResult(host: ActivityScenario<out Activity>, step: (ActivityScenario<Activity>) -> Unit) {
    var next: Intent? = null
    repeat(5) { if (next == null) { StartApp.settle(); host.onActivity { a -> next = shadowOf(a).nextStartedActivityForResult?.intent } } }
    shadowOf(ApplicationProvider.getApplicationContext<Application>()).clearNextStartedActivities()
    val s = ActivityScenario.launchActivityForResult<Activity>(next ?: throw AssertionError("nothing started for a result"))
    StartApp.settle()
    step(s)
    StartApp.settle()
    val result = s.result
    host.onActivity { a -> shadowOf(a).receiveResult(next!!, result.resultCode, result.resultData) }
    StartApp.settle()
}

/** FishBun's picker, which [host] started: the gallery's first [count] pictures ticked, then done. */
fun pickFromGallery(host: ActivityScenario<out Activity>, count: Int) = forResult(host) { picker ->
    picker.onActivity { a ->
        StartApp.frame(a)
        val list = a.window.decorView.findAll(RecyclerView::class.java).first()
        repeat(count) { list.getChildAt(it).performClick() }
        a.window.decorView.findAll(View::class.java).first { it.contentDescription == "done" }.performClick()
    }
}
