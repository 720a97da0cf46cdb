/*
 * Runs the screen where a user writes a message, phone and email, optionally attaches a file, and
 * sends them for the ad whose integer id arrives as an intent extra. The activity acts as a
 * passive view: taps and activity results go to the injected presenter, which calls back the show,
 * set and get methods here. onCreate must bind views before injecting the presenter, since the
 * injected module receives this activity as its view. The presenter must exist before state is
 * restored. getStartIntent writes the ad id under the same key that onCreate and sendCV read.
 */
package tj.somon.somontj.ui.detail.cv;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Joiner;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import tj.somon.somontj.Application;
import tj.somon.somontj.R;
import tj.somon.somontj.di.advert.detail.cv.CVModule;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.BaseActivity;
import tj.somon.somontj.utils.Strings;
import tj.somon.somontj.utils.Views;
import tj.somon.somontj.view.EditTextComponent;

public class SendCVActivity extends BaseActivity implements CvMVP.View {
    /**
     * Request code for the file chooser. onActivityResult forwards every result without checking
     * it, so the presenter must compare against this value itself.
     */
    public static final int FILE_REQUEST_CODE = 11;

    @BindView(com.syverix.uneguimn.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(com.syverix.uneguimn.R.id.tvSubTitle)
    TextView mTvSubTitle;

    @BindView(com.syverix.uneguimn.R.id.loader)
    View mProgress;
    @BindView(R.id.tvInfoCv)
    TextView mTvInfoCV;

    @BindView(R.id.pnlMessage)
    EditTextComponent mPnlMessage;

    @BindView(R.id.pnlPhone)
    EditTextComponent mPnlPhone;

    @BindView(R.id.pnlEmail)
    EditTextComponent mPnlEmail;

    @BindView(R.id.tvAttachCv)
    TextView mTvAttachCv;
    @BindView(R.id.tvAttachCvInfo)
    TextView mTvAttachCvInfo;

    @BindView(R.id.ivClearAttachFile)
    ImageView ivClearAttachFile;

    @Inject
    CvPresenter mCvPresenter;

    /**
     * Returns the DISPLAY_NAME column of the first row the content resolver returns for the uri.
     * Returns null when the query yields no cursor or an empty one. The finally block closes the
     * cursor even if reading the column throws.
     */
    public static String getFileName(Context context, Uri uri) {
        String result = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_cv);

        enableToolbarWithHomeAsUp();
        // Binding must follow setContentView so the layout's views exist, and must precede every
        // use of the bound fields below.
        ButterKnife.bind(this);

        // Defaults to -1 when the extra is absent; this value goes to the module unchanged.
        int mAdId = getIntent().getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1);
        // mCvPresenter stays null until this injection, so restoreState below depends on it
        // running first.
        Application.getInstance().getComponentHolder().getCvComponent(new CVModule(this, this, mAdId)).inject(this);

        // The loader starts hidden; only showProgress makes it visible.
        mProgress.setVisibility(View.GONE);
        mTvInfoCV.setText(Strings.fromHtml(getString(R.string.activity_send_cv_info)));
        // Linkify runs after the HTML text is set, because it scans the text already in the view.
        Views.linkify(mTvInfoCV, true, getResources().getColor(R.color.urlspan_color));

        mPnlEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mPnlEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPnlEmail.setMaxLines(1);

        mPnlPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mPnlPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mPnlPhone.setMaxLines(1);

        // A non-null bundle means the activity is being recreated, so the presenter reloads what
        // saveState wrote.
        if (savedInstanceState != null) {
            mCvPresenter.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCvPresenter.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on, including cancelled ones and other request codes.
        mCvPresenter.result(requestCode, resultCode, data);
    }

    @Override
    public void showFileExplorer() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.activity_send_cv_select_cv)), FILE_REQUEST_CODE);
    }

    @Override
    public void showAttachedFile(Uri uri) {
        Timber.d("Uri: %s", uri.toString());
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            String displayName = SendCVActivity.getFileName(this, uri);
            String type = getContentResolver().getType(uri);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            Timber.d("Content %s with mimetype: %s with extension %s", displayName, type, extension);

            // The clear icon is shown even when getFileName returned null, leaving the label
            // empty.
            ivClearAttachFile.setVisibility(View.VISIBLE);
            mTvAttachCvInfo.setText(displayName);
        } else if ("file".equals(scheme)) {
            Timber.d("File");
            String fileName = uri.getLastPathSegment();
            // A file uri with no path segments leaves the attachment row untouched.
            if (fileName != null) {
                ivClearAttachFile.setVisibility(View.VISIBLE);
                mTvAttachCvInfo.setText(fileName);
            }
        }
    }

    @Override
    public void showAttachedFileInvalid() {
        Toast.makeText(this, R.string.activity_send_cv_attached_file_invalid, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showGetFileError() {
        Toast.makeText(this, R.string.activity_send_cv_cannot_get_file, Toast.LENGTH_LONG).show();
    }

    @Override
    public String getPhone() {
        return mPnlPhone.getValue();
    }

    @Override
    public String getEmail() {
        return mPnlEmail.getValue();
    }

    @Override
    public String getText() {
        return mPnlMessage.getValue();
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(this, R.string.activity_send_cv_cannot_send_cv, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPhoneErrors(List<String> errors) {
        // Several messages go into one error, one per line; for example ["too short", "invalid"]
        // becomes "too short\ninvalid".
        mPnlPhone.setError(Joiner.on("\n").join(errors));
    }

    @Override
    public void showEmailErrors(List<String> errors) {
        mPnlEmail.setError(Joiner.on("\n").join(errors));
    }

    @Override
    public void showTextErrors(List<String> errors) {
        mPnlMessage.setError(Joiner.on("\n").join(errors));
    }

    @Override
    public void showFileErrors(List<String> errors) {
        // Attachment errors use a toast because no input field exists to hold them.
        Toast.makeText(this, Joiner.on("\n").join(errors), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCvSent() {
        Toast.makeText(this, R.string.activity_send_cv_has_been_sent, Toast.LENGTH_LONG).show();
        // Closes the screen after a successful send; the toast is queued first and still appears.
        finish();
    }

    @Override
    public void setTitle() {
        mTvTitle.setText(R.string.activity_send_cv_title);
    }

    @Override
    public void setSubTitle(String title) {
        mTvSubTitle.setText(title);
    }

    @Override
    public void showAdInvalid() {
        Toast.makeText(this, R.string.activity_send_cv_ad_invalid, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress() {
        // Wrapped in runOnUiThread so the call works from any thread; on the UI thread the change
        // runs immediately.
        runOnUiThread(() -> mProgress.setVisibility(View.VISIBLE));
    }

    @Override
    public void hideProgress() {
        runOnUiThread(() -> mProgress.setVisibility(View.GONE));
    }

    @Override
    public void setText(String text) {
        mPnlMessage.setValue(text);
    }

    @Override
    public void showError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setEmail(String email) {
        mPnlEmail.setValue(email);
    }

    @Override
    public void setPhone(String phone) {
        mPnlPhone.setValue(phone);
    }

    @OnClick(R.id.btnAttachCv)
    void onAttachCV() {
        mCvPresenter.onAttachCvFile();
    }

    @OnClick(R.id.ivClearAttachFile)
    void clearAddedCvFile() {
        // INVISIBLE keeps the icon's layout space, so the row does not shift. The view is cleared
        // before the presenter drops its file.
        ivClearAttachFile.setVisibility(View.INVISIBLE);
        mTvAttachCvInfo.setText(null);
        mCvPresenter.clearCvFile();
    }

    @OnClick(R.id.btnSendCV)
    void sendCV() {
        EventLogger.logEvent( "SendCvRequest" );
        // The id is read again from the intent. Only positive ids are sent, so a missing extra
        // (-1) or 0 silently does nothing after the event has been logged.
        int mAdId = getIntent().getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1);
        if (mAdId > 0) {
            mCvPresenter.sendCv(mAdId);
        }
    }

    public static Intent getStartIntent(Context context, int id) {
        Intent intent = new Intent(context, SendCVActivity.class);
        intent.putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", id);
        return intent;
    }
}
