package user;

import androidx.annotation.Nullable;

/**
 * The gender and birthday the page gives for the offer walls' user profile.
 */
public final class UserInfo {

    @Nullable
    public final String gender;
    @Nullable
    public final String birthday;

    public UserInfo(@Nullable String gender, @Nullable String birthday) {
        this.gender = gender;
        this.birthday = birthday;
    }
}
