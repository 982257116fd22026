/*
 * Renders a screen selector for showing suppliers a few at a time. Its page-size options are fixed
 * at 3, 4, 5 and 6 per screen, and the constructor sets a default size of 4. The markup is a size
 * select and numbered screen links, all calling submitPaginateXmps. Its field names carry the
 * xmpsSplitPageInfo. prefix and a separate hidden input id, so they stay apart from the main
 * pager's pageSize and currentPage on the same page.
 */
package com.cysabex.support.common.mvc;

import com.cysabex.core.common.SplitPageInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <b>描述:</b> 供应商分屏显示的默认分页
 */
public class XmpsDefaultSplitPageInfo extends SplitPageInfo {

    private static final long serialVersionUID = -4354826336645108958L;

    /**
     * The four fixed page-size options of this pager.
     */
    private Map<Integer, String> pageSizeDef = null;

    /**
     * The page size is set before the options, so option 4 is the one marked selected until a
     * different size is bound.
     */
    public XmpsDefaultSplitPageInfo() {
        super.setPageSize(4);
        pageSizeDef = new LinkedHashMap<Integer, String>();
        pageSizeDef.put(3, "每屏 3 家");
        pageSizeDef.put(4, "每屏 4 家");
        pageSizeDef.put(5, "每屏 5 家");
        pageSizeDef.put(6, "每屏 6 家");
    }

    /** 
     * 获取分页页面
     * @return 分页 HTML
     */
    public String getPaginateHtml() {
        String html = "";
        // With default display off and, say, 4 suppliers at 4 per screen, this returns "" and the
        // selector is hidden.
        if(!this.isDefaultShow() && this.getTotalRowsAmount() <=this.getPageSize()){
            return html;
        }
        html += "<div class=\"pb-gysgroup\">\n";
        html += "<div class=\"gyslabel\">供应商分屏显示</div>\n";
        // Changing the size resubmits the current screen number; the new size is posted through
        // the select's name.
        html += "<select name=\"xmpsSplitPageInfo.pageSize\"  class=\"chosen-select-more form-control\" style=\"width: 100px;\" onchange=\"submitPaginateXmps("+super.getCurrentPage()+")\">\n";
            for (Map.Entry<Integer, String> entry : pageSizeDef.entrySet()) {
                if (super.getPageSize() == entry.getKey()) {
                    html += "            <option value=\"" + entry.getKey() + "\" selected>" + entry.getValue() + "</option>\n";
                } else {
                    html += "            <option value=\"" + entry.getKey() + "\">" + entry.getValue() + "</option>\n";
                }
            }
        html += "          </select>\n";

        html += "<ul class=\"gysul\">";
        // Only numbered screen links labelled 第i屏 are emitted; unlike the default pager, there are
        // no first, previous, next or last arrows.
        for (int i = super.getStartPage(); i <= super.getEndPage(); i++) {
            if(i==super.getCurrentPage()){
                html += "<li class=\"active\"><a class=\"gysbt\" href=\"###\" onclick=\"submitPaginateXmps("+i+")\">第"+i+"屏</a></li>";
            }else{
                html += "<li><a href=\"###\" class=\"gysbt\" onclick=\"submitPaginateXmps("+i+")\">第"+i+"屏</a></li>";
            }

        }
        html += "</ul>";
        // The id and name differ from the default pager's currentPage input, so both pagers can
        // sit in one form without overwriting each other.
        html += "<input id=\"xmpsSplitPageInfoCurrentPage\" name=\"xmpsSplitPageInfo.currentPage\" type=\"hidden\" value=\""+super.getCurrentPage()+"\"  />";
        html += "</div>\n";
        return html;
    }
}
