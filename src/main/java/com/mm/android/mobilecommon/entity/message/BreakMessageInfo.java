/*
 * Message-centre entry that carries one page of BreakMsgBean items with its paging numbers:
 * current page, page size, total pages and total rows. Only the bean list has a getter; the paging
 * values are only ever set. It inherits id, time and thumbnail from UniMessageInfo.
 */
package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;
import java.util.*;

public class BreakMessageInfo extends UniMessageInfo {
    private List<BreakMsgBean> breakMsgBeans;
    private int currentPage;
    private int pageSize;
    private int totalPage;
    private int totalRows;

    public List<BreakMsgBean> getBreakMsgBeans() {
        return breakMsgBeans;
    }

    public void setBreakMsgBeans(List<BreakMsgBean> breakMsgBeans) {
        this.breakMsgBeans = breakMsgBeans;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }
}
