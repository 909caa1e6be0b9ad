/*
 * Realm-storable skill entry holding a name and an isLast flag that callers must set, since
 * nothing here computes it. The no-argument constructor leaves the name null and isLast false.
 */
package com.syrato.user.myclassroomproject.data.model.home;

import io.realm.RealmObject;

public class SkillItem extends RealmObject {

    private String name;

    private boolean isLast;

    public SkillItem(String name) {
        this.name = name;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SkillItem(String name, boolean isLast) {
        this.isLast = isLast;
        this.name = name;
    }

    public SkillItem() {
    }
}
