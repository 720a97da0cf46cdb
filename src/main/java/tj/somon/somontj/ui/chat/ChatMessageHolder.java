/*
 * Renders one chat message into a recycled row. bind, called from ChatMessageItem, first picks the
 * right-hand view for the signed-in user's own messages or the left-hand view for others, and
 * clears its container. It then fills the container with text bubbles and remote images, sets a
 * day and time label, and shows or hides a read/delivered icon. The two side views are inflated
 * lazily from ViewStubs and cached on the holder. A recycled holder can switch sides by toggling
 * visibility instead of inflating again.
 */
package tj.somon.somontj.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.model.chat.FirebaseChatMessage;
import tj.somon.somontj.model.helpers.FormatHelper;
import tj.somon.somontj.ui.detail.AdActivity;
import tj.somon.somontj.utils.AppSettings;
import tj.somon.somontj.utils.ServerTimeProvider;

public class ChatMessageHolder extends RecyclerView.ViewHolder {
    private final ViewStub mLeftStub;
    private final ViewStub mRightStub;
    /**
     * Each view stays null until its side is first needed. A ViewStub can only be inflated once,
     * so these cached results are reused for every later bind.
     */
    private View mMyMessageView;
    private View mOtherMessageView;
    /**
     * Holds the Glide manager from the most recent image load. It is reset to null when starting a
     * load throws.
     */
    private RequestManager mGlideRequests;

    public ChatMessageHolder(View itemView) {
        super(itemView);
        mLeftStub = itemView.findViewById(R.id.vsLeft);
        mRightStub = itemView.findViewById(R.id.vsRight);
    }

    void unBind() {
    }

    public void bind(FirebaseChatMessage chatMessage, boolean imagesAvailable, CharSequence chatMessageText, boolean showMessageStatus) {
        Timber.v("bind: %s", chatMessage);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        Integer senderUserId = chatMessage.getSenderId();
        boolean isMessageFromMe = false;
        if (currentUser != null) {
            // A message counts as mine when the sender id, as a string, equals the Firebase uid.
            // With no signed-in user, every message shows on the other side.
            isMessageFromMe = String.valueOf(senderUserId).equals(currentUser.getUid());
        }
        View rootMessageView = getMessageView(isMessageFromMe);
        TextView textViewTime = rootMessageView.findViewById(R.id.tvDateTime);
        ImageView imageViewStatus = rootMessageView.findViewById(R.id.ivStatus);
        LinearLayout linearLayout = rootMessageView.findViewById(R.id.imagesOrTextContainer);
        // Needed because the holder is recycled: without it, bubbles from the previous message
        // would stay in the container above the new ones.
        linearLayout.removeAllViews();

        String message = chatMessage.getText();

        // A message with null text leaves the container empty, and only the time and status are
        // shown.
        if(message != null) {
            // With images available, text is split on [img] tags. Otherwise a message of type
            // "image" is a single URL or text part, and any other type becomes one text bubble.
            if (imagesAvailable) {
                checkMatches(message, chatMessageText, linearLayout, isMessageFromMe);
            } else {

                if (chatMessage.getType() != null && chatMessage.getType().equals("image")) {
                    addView(isMessageFromMe, linearLayout, message, chatMessageText);
                } else {
                    addTextView(chatMessage.getText(), chatMessageText, linearLayout, isMessageFromMe);
                }
            }
        }
        long chatMessageTimestamp = chatMessage.getTimestamp();
        Context context = itemView.getContext();

        // Joda's LocalDateTime from millis uses the device's default zone, so the hours and
        // minutes come from the device zone. The day label below uses the user's stored timezone.
        LocalDateTime localDateTime = new LocalDateTime(chatMessageTimestamp);
        String userTimezone = AppSettings.getTimezone();
        String dateString;
        // With no stored timezone, the whole label comes from FormatHelper and there is no "today"
        // or "yesterday" wording.
        if(TextUtils.isEmpty(userTimezone)) {
            dateString = FormatHelper.formatDate(context, chatMessageTimestamp);
        } else {
            String day;
            try {
                DateTimeZone timeZone = DateTimeZone.forID(userTimezone);
                DateTime messageDateTime = new DateTime(chatMessageTimestamp, timeZone);
                DateTime todayDateTime = new DateTime(ServerTimeProvider.now(), timeZone);

                // Both ends are moved to midnight, so the difference counts calendar days rather
                // than elapsed time. For example, a message at 23:50 yesterday, viewed at 00:10
                // today, gives a difference of 1 and is labelled "yesterday".
                DateTime startMessageDate = messageDateTime.withTimeAtStartOfDay();
                DateTime todayStartDate = todayDateTime.withTimeAtStartOfDay();
                Interval interval = new Interval(startMessageDate, todayStartDate);
                Duration duration = interval.toDuration();
                long daysDifference = duration.getStandardDays();

                // A difference of 0 gives "today" and 1 gives "yesterday". Any other value, for
                // example 3, falls back to the full formatted date.
                if(daysDifference == 0) {
                    day = context.getString(R.string.today);
                } else if(daysDifference == 1) {
                    day = context.getString(R.string.yesterday);
                } else {
                    day = FormatHelper.formatDate(context, chatMessageTimestamp);
                }
            } catch (IllegalArgumentException e) {
                Timber.w("Timezone not recognized: %s", userTimezone);
                day = FormatHelper.formatDate(context, chatMessageTimestamp);
            }

            // The label uses 24-hour time, for example "Today, 14:05".
            String hoursMinutes = localDateTime.toString("HH:mm");
            dateString = day + ", " + hoursMinutes;
        }
        textViewTime.setText(dateString);

        if (showMessageStatus) {
            imageViewStatus.setVisibility(View.VISIBLE);
            // The read flag only picks the drawable; visibility is controlled by showMessageStatus
            // alone.
            imageViewStatus.setImageResource(chatMessage.getRead()
                    ? R.drawable.ic_chat_message_read
                    : R.drawable.ic_chat_message_delivered);
        } else {
            imageViewStatus.setVisibility(View.GONE);
        }
    }

    // Splits the text around [img]...[/img] tags and continues with the remainder
    private void checkMatches(String message, CharSequence chatMessageText, LinearLayout linearLayout, boolean isMessageFromMe) {
        String pattern = "^(.*?)\\[img](.*?)\\[/img](.*?)$";
        Pattern imagePattern = Pattern.compile(pattern, Pattern.DOTALL | Pattern.MULTILINE);
        Matcher matcher = imagePattern.matcher(message);

        if(matcher.matches()) {
            String str = matcher.group(1);
            addView(isMessageFromMe, linearLayout, str, chatMessageText);

            String image = matcher.group(2);
            addView(isMessageFromMe, linearLayout, image, chatMessageText);

            String match = matcher.group(3);
            checkMatches(match, chatMessageText, linearLayout, isMessageFromMe);
        } else if(!message.isEmpty() && !message.equals("\n")) {
            addTextView(message, chatMessageText, linearLayout, isMessageFromMe);
        }
    }

    private void addView(boolean isMessageFromMe,
                         LinearLayout linearLayout,
                         String message,
                         CharSequence chatMessageText) {
        if (!message.isEmpty()) {
            // Any part starting with "http" (which also covers "https") is loaded as an image;
            // every other non-empty part becomes a text bubble.
            if (message.startsWith("http")) {
                addImageView(linearLayout, message);
            } else {
                addTextView(message, chatMessageText, linearLayout, isMessageFromMe);
            }
        }
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range. The range is read before
     * removeSpan, because after removal the original span's bounds would no longer be available.
     * Removing the URLSpan leaves only this handler to respond to taps.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        strBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = span.getURL();
                if (url.contains("myads")) {

                    if (Uri.parse(url).getPathSegments().size() > 0) {
                        try {
                            int id = Integer.parseInt(Uri.parse(span.getURL()).getPathSegments().get(0));
                            Context context = widget.getContext();
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                            // widget's context is not an Activity.
                            Intent intent = new Intent(context, AdActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", id)
                                    .putExtra("com.syverix.uneguimn.EXTRA_REQUEST_CODE", -1);

                            context.startActivity(intent);
                        } catch (NumberFormatException e) {
                            Timber.e(e, "NumberFormatException");
                        }
                    }
                } else  if (url.startsWith("http://") || url.startsWith("https://")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    widget.getContext().startActivity(browserIntent);
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder.removeSpan(span);
    }

    private void addTextView(String message,
                             CharSequence chatMessageText,
                             LinearLayout linearLayout,
                             boolean isMessageFromMe) {
        AppCompatTextView textView = new AppCompatTextView(linearLayout.getContext());
        textView.setLinksClickable(true);
        // When pre-rendered text is given, the bubble shows that whole text and the message
        // argument is not used. Each URLSpan in it is swapped for the custom click handler.
        if(chatMessageText != null) {
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(chatMessageText);
            textView.setText(strBuilder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            URLSpan[] urls = strBuilder.getSpans(0, chatMessageText.length(), URLSpan.class);
            for (URLSpan span : urls) {
                makeLinkClickable(strBuilder, span);
            }
        } else {
            textView.setText(message);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // setMaxWidth and setMargins take raw pixels; setTextSize takes sp.
        textView.setMaxWidth(264);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        textView.setBackgroundResource(isMessageFromMe
                ? R.drawable.chat_bubble_right
                : R.drawable.chat_bubble_left);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = isMessageFromMe ? Gravity.START : Gravity.END;
        params.setMargins(16, 16, 16, 16);
        textView.setLayoutParams(params);
        // Empty text adds no bubble, so empty parts never leave a blank view.
        if(!textView.getText().toString().isEmpty()) {
            linearLayout.addView(textView);
        }
    }

    private void addImageView(LinearLayout linearLayout, String url) {
        ImageView imageView = new ImageView(linearLayout.getContext());
        imageView.setPadding(16, 16, 16, 16);
        // The view is added before the load starts, so it keeps its place in the message order
        // even if loading fails.
        linearLayout.addView(imageView);
        try {
            mGlideRequests = Glide.with(imageView);
            mGlideRequests
                    .load(url)
                    .into(imageView);
        } catch (Exception ex) {
            Timber.w(ex);
            mGlideRequests = null;
        }
    }

    /**
     * Returns the view for the requested side, inflating it on first use. It hides the opposite
     * side if that side was ever inflated, and always makes the returned view visible.
     */
    private View getMessageView(boolean isMessageFromMe) {
        View res;
        if (isMessageFromMe) {
            if (mMyMessageView == null) {
                mMyMessageView = mRightStub.inflate();
            }
            if (mOtherMessageView != null) {
                mOtherMessageView.setVisibility(View.GONE);
            }
            res = mMyMessageView;
        } else {
            if (mOtherMessageView == null) {
                mOtherMessageView = mLeftStub.inflate();
            }
            if (mMyMessageView != null) {
                mMyMessageView.setVisibility(View.GONE);
            }
            res = mOtherMessageView;
        }
        res.setVisibility(View.VISIBLE);
        return res;
    }
}
