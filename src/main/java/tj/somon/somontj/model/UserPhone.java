package tj.somon.somontj.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/** The phone last known for a user, kept for adverts whose author has none. */
@RealmClass
public class UserPhone extends RealmObject {
    @PrimaryKey
    private int userId;
    private String phone;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
