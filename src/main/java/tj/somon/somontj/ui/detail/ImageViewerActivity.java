/*
 * Shows an ad's images as a swipeable full-screen pager, with a "current/total" counter and a
 * close button. onCreate reads the ad id, image count, starting index and preview flag from the
 * launching Intent. It builds ImagePagerAdapter from these values, jumps to the starting page and
 * keeps the counter in step through a page-change listener. The adapter makes one
 * ImageDetailFragment per position and passes the same ad id, count and preview flag to each.
 */
package tj.somon.somontj.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syverix.uneguimn.R;
import com.universal.view.ViewPagerFixed;

import tj.somon.somontj.ui.BaseActivity;

@Deprecated
public class ImageViewerActivity extends BaseActivity {
    private ViewPagerFixed mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        final View btnClose = findViewById(R.id.btnClose);
        final TextView textCounter = findViewById(R.id.text_counter);

        btnClose.setOnClickListener(v -> finish());
        Intent intent = getIntent();
        // When an extra is absent, the defaults are an ad id of -1, zero images, the first image
        // and no preview.
        int adId = intent.getIntExtra("adId", -1);
        int image_size = intent.getIntExtra("page_size", 0);
        int image_index = intent.getIntExtra("imageIndex", 0);
        boolean isPreview = intent.getBooleanExtra("isPreview", false);
        // The counter is set here because setCurrentItem runs before the listener is attached, so
        // onPageSelected never reports the starting page; for example, imageIndex 2 with page_size
        // 5 shows "3/5".
        textCounter.setText(((image_index + 1) + "/" + image_size));

        mPager = findViewById(R.id.pager);
        PagerAdapter mPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), image_size, adId, isPreview);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(image_index);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                textCounter.setText(((position + 1) + "/" + image_size));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FragmentStatePagerAdapter creates page fragments on demand and may destroy off-screen ones
     * while keeping their saved state, so only a few image fragments exist at once.
     */
    private static class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private final int mSize;
        private final int mAdId;
        private final boolean mIsPreview;

        ImagePagerAdapter(FragmentManager fm, int size, int adId, boolean isPreview) {
            super(fm);
            mSize = size;
            mAdId = adId;
            mIsPreview = isPreview;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(position, true, mAdId, mSize, mIsPreview);
        }
    }
}
