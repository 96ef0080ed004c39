/*
 * The operations the favourite picker needs from its model; parseIntent establishes the group that
 * getGroup, getElements and saveElements then work on.
 */
package com.mm.android.base.mvp.model;

import android.content.Intent;

import com.mm.android.mobilecommon.entity.ListElement;
import com.mm.android.mobilecommon.mm.db.Group;

import java.util.List;

public interface IFavoriteTreeModel {
    Group parseIntent(Intent intent);

    void setGroupId(int groupId);

    List<ListElement> getElements();

    void saveElements(List<ListElement> checkElements);

    List<ListElement> filterElements(List<ListElement> presentElements, int type);

    Group getGroup();
}
