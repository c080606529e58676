/*
 * A TextView that also carries a Chart object, read and written through getUser and setUser;
 * setUser does not change the displayed text.
 */
package com.solnetia.ykbz.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import app.bazi.core.Chart;

/*
 * UserView：保存用户的TextView
 *
 */
@SuppressLint("AppCompatCustomView")
public class UserView extends TextView {
    public Chart user;

    public UserView(Context context) {
        super(context);
    }

    public Chart getUser() {
        return user;
    }
    public void setUser(Chart user) {
        this.user = user;
    }
}
