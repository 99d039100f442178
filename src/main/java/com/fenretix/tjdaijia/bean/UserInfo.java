/*
 * Maps one user record to the ActiveAndroid table UserInfo, and each annotated field becomes a
 * column of the same name. Because the class extends Model, an instance is written with save() and
 * read back through ActiveAndroid queries, so renaming a column name changes which stored column
 * the field uses.
 */
package com.fenretix.tjdaijia.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "UserInfo")
public class UserInfo extends Model implements Serializable  {
    @Column(name = "UserID")
    public int UserID;
    @Column(name = "PhoneNum")
    public String PhoneNum;
    @Column(name = "NickName")
    public String NickName;
    @Column(name = "UserLogo")
    public String UserLogo;
    @Column(name = "WorkNum")
    public String WorkNum;
    @Column(name = "Vision")
    public String Vision;
    @Column(name = "Alias")
    public String Alias;
    /**
     * Stored as a boolean column; a new instance holds false until it is set.
     */
    @Column(name = "GetPush")
    public boolean GetPush;
}
