/*
 * Represents one history entry: an own-event flag and four text fields for text, action, creation
 * time and moderator. equals and hashCode give value equality over all five fields. Because the
 * setters change fields that hashCode reads, an entry changed while it sits in a hash-based set or
 * map may no longer be found there.
 */
package tj.somon.somontj.domain.entity;

public class HistoryLog {
    private boolean mIsOwnEvent;
    private String mText;
    private String mAction;
    /**
     * Kept as a String, so equality compares the exact text, and two times written differently
     * count as unequal.
     */
    private String mCreated;
    private String mModerator;

    public boolean isOwnEvent() {
        return mIsOwnEvent;
    }

    public void setOwnEvent(boolean ownEvent) {
        mIsOwnEvent = ownEvent;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        mCreated = created;
    }

    public String getModerator() {
        return mModerator;
    }

    public void setModerator(String moderator) {
        mModerator = moderator;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of any subclass never equals a plain HistoryLog.
        if (o == null || getClass() != o.getClass()) return false;

        HistoryLog that = (HistoryLog) o;

        if (mIsOwnEvent != that.mIsOwnEvent) return false;
        // Null-safe: two null texts count as equal, while null and non-null do not; the next three
        // checks follow the same rule.
        if (mText != null ? !mText.equals(that.mText) : that.mText != null) return false;
        if (mAction != null ? !mAction.equals(that.mAction) : that.mAction != null) return false;
        if (mCreated != null ? !mCreated.equals(that.mCreated) : that.mCreated != null)
            return false;
        return mModerator != null ? mModerator.equals(that.mModerator) : that.mModerator == null;
    }

    @Override
    public int hashCode() {
        // Starts from 1 or 0 and folds in each field times 31. With all strings null and own-event
        // true the result is 31^4 = 923521; with own-event false it is 0.
        int result = (mIsOwnEvent ? 1 : 0);
        result = 31 * result + (mText != null ? mText.hashCode() : 0);
        result = 31 * result + (mAction != null ? mAction.hashCode() : 0);
        result = 31 * result + (mCreated != null ? mCreated.hashCode() : 0);
        result = 31 * result + (mModerator != null ? mModerator.hashCode() : 0);
        return result;
    }
}
