/*
 * Builds the pagination bar HTML for a paged list from the paging state held in the SplitPageInfo
 * superclass, plus an ordered map of page-size options. The constructors or setPageSizeDef fill
 * that map. Both render methods emit the same markup: a row-range line, first and previous arrows,
 * numbered links from the start page to the end page, next and last arrows, a hidden currentPage
 * input, and a pageSize select. Every active link and the select call the page's
 * submitPaginate(n). The form then carries the chosen page size and the current page back to the
 * server.
 */
package com.cysabex.support.common.mvc;

import com.cysabex.core.common.SplitPageInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>描述:</b> 默认分页
 */
public class CysabexDefaultSplitPageInfo extends SplitPageInfo {

    private static final long serialVersionUID = -4354826336645108958L;

    /**
     * The page-size options of this pager.
     */
    private Map<Integer, String> pageSizeDef = null;

    
    /**
     * Fills eight options from 8 to 200 in ascending order; LinkedHashMap keeps that insertion
     * order in the rendered select. The current page size is not set here, so an option is marked
     * selected only if the superclass page size equals one of these keys.
     */
    public CysabexDefaultSplitPageInfo() {
        pageSizeDef = new LinkedHashMap<Integer, String>();
        pageSizeDef.put(8, "每页 8 条");
        pageSizeDef.put(10, "每页 10 条");
        pageSizeDef.put(12, "每页 12 条");
        pageSizeDef.put(20, "每页 20 条");
        pageSizeDef.put(30, "每页 30 条");
        pageSizeDef.put(50, "每页 50 条");
        pageSizeDef.put(100, "每页 100 条");
        pageSizeDef.put(200, "每页 200 条");
    }
    
    /**
     * Options follow the caller's list order, each labelled from its number. A repeated size keeps
     * the position of its first occurrence, and a null list throws NullPointerException at
     * forEach.
     */
    public CysabexDefaultSplitPageInfo(List<Integer> pageSizeList) {
        pageSizeDef = new LinkedHashMap<Integer, String>();
        pageSizeList.forEach(pageSize -> {
            pageSizeDef.put(pageSize, "每页 " + pageSize + " 条");
        });
    }
    
    /**
     * Changes the page-size options of this pager.
     */
    public void setPageSizeDef(List<Integer> pageSizeList) {
        // Replaces the option map instead of merging into it: after passing [5, 15], only those
        // two options render, whatever the constructor put in before.
        pageSizeDef = new LinkedHashMap<Integer, String>();
        pageSizeList.forEach(pageSize -> {
            pageSizeDef.put(pageSize, "每页 " + pageSize + " 条");
        });
    }

    /** 
     * 获取分页页面
     * @return 分页 HTML
     */
    public String getPaginateHtml() {
        // When default display is off, nothing is rendered if every row fits on one page. For
        // example, 7 or 8 rows at page size 8 give "".
        String html = "";
        // With default display off, nothing is rendered when every row fits on one page. For
        // example, 7 or 8 rows at page size 8 give "".
        if(!this.isDefaultShow() && this.getTotalRowsAmount() <=this.getPageSize()){
            return html;
        }
        html += "<div class=\"dataTables_bottom\">\n";
            // The three numbers come straight from the superclass; with values 11, 20 and 35 this
            // reads "显示 11 到 20 项，共 35 项".
            html += "<div class=\"dataTables_info\">显示 "+this.getPageRowBegin()+" 到 "+this.getPageRowEnd()+" 项，共 "+this.getTotalRowsAmount()+" 项</div>\n";
            html += "<div class=\"dataTables_paginate\">\n";
                html += "<ul class=\"pagination\">\n";
                    // When there is no previous page, the first and previous items get the
                    // disabled class and no onclick, so clicking them submits nothing.
                    if(super.getHasPrevious()){
                        html += "<li class=\"first\"><a href=\"####\" onclick=\"submitPaginate("+1+")\"><i class=\"iconfont icon-jiantou\"></i></a></li>";
                        html += "<li class=\"previous\"><a href=\"####\" onclick=\"submitPaginate("+super.getPreviousPage()+")\"><i class=\"iconfont icon-jiantouleft\"></i></a></li>";
                    }else{
                        html += "<li class=\"first disabled\"><a href=\"####\" ><i class=\"iconfont icon-jiantou\"></i></a></li>";
                        html += "<li class=\"previous disabled\"><a href=\"####\" ><i class=\"iconfont icon-jiantouleft\"></i></a></li>";
                    }
                    
                    // Numbered links cover only the window from getStartPage to getEndPage. If the
                    // start page exceeds the end page, no numbers appear, but the arrows still do.
                    for (int i = super.getStartPage(); i <= super.getEndPage(); i++) {
                        // The current page is marked active yet keeps its onclick, so clicking it
                        // resubmits the same page.
                        if(i==super.getCurrentPage()){
                            html += "<li class=\"active\"><a href=\"###\" onclick=\"submitPaginate("+i+")\">"+i+"</a></li>";
                        }else{
                            html += "<li><a href=\"###\" onclick=\"submitPaginate("+i+")\">"+i+"</a></li>";
                        }
                        
                    }
                    
                    if(super.getHasNext()){
                        html += "<li class=\"next\"><a href=\"####\" onclick=\"submitPaginate("+super.getNextPage()+")\"><i class=\"iconfont icon-jiantouleft\"></i></a></li>";
                        // The last arrow jumps to getTotalPages, so with 35 rows at size 10 it
                        // submits page 4.
                        html += "<li class=\"last\"> <a href=\"####\" onclick=\"submitPaginate("+super.getTotalPages()+")\"><i class=\"iconfont icon-jiantou\"></i></a></li>";
                    }else{
                        html += "<li class=\"next disabled\"><a href=\"####\" ><i class=\"iconfont icon-jiantouleft\"></i></a></li>";
                        html += "<li class=\"last disabled\"><a href=\"####\" ><i class=\"iconfont icon-jiantou\"></i></a></li>";
                    }
                    // The hidden field named currentPage is what the form posts back as the page
                    // number, alongside the pageSize select.
                    html += "<input id=\"currentPage\" name=\"currentPage\" type=\"hidden\" value=\""+super.getCurrentPage()+"\"  />";
                html += "</ul>\n";
            html += "</div>\n";
            // Changing the size resubmits the current page number; the new size travels in the
            // pageSize field, not in the call argument.
            html += "<div class=\"dataTables_number\">\n" + 
                    "          <select class=\"form-control\" name=\"pageSize\" onchange=\"submitPaginate("+super.getCurrentPage()+")\">\n";
                    for (Map.Entry<Integer, String> entry : pageSizeDef.entrySet()) {
                        // Exactly one option is marked selected when a key matches the page size;
                        // with no match, none is, and the browser shows the first option.
                        if (super.getPageSize() == entry.getKey()) {
                            html += "            <option value=\"" + entry.getKey() + "\" selected>" + entry.getValue() + "</option>\n";
                        } else {
                            html += "            <option value=\"" + entry.getKey() + "\">" + entry.getValue() + "</option>\n";
                        }
                    }
            html += "          </select>\n" + 
                    "      </div>\n";
        html += "</div>\n";
        return html;
    }
    
    /** 
     * 获取分页页面 样式无浮动
     * @return 分页 HTML
     */
    public String getPaginateTableHtml() {
        String html = "";
        if(!this.isDefaultShow() && this.getTotalRowsAmount() <=this.getPageSize()){
            return html;
        }
        html += "<div class=\"dataTables_bottom nofix\">\n";
            html += "<div class=\"dataTables_info\">显示 "+this.getPageRowBegin()+" 到 "+this.getPageRowEnd()+" 项，共 "+this.getTotalRowsAmount()+" 项</div>\n";
            html += "<div class=\"dataTables_paginate\">\n";
                html += "<ul class=\"pagination\">\n";
                    if(super.getHasPrevious()){
                        html += "<li class=\"first\"><a href=\"####\" onclick=\"submitPaginate(" + 1 + ")\"><i class=\"iconfont icon-jiantou\"></i></a></li>";
                        html += "<li class=\"previous\"><a href=\"####\" onclick=\"submitPaginate(" + super.getPreviousPage() +")\"><i class=\"iconfont icon-jiantouleft\"></i></a></li>";
                    }else{
                        html += "<li class=\"first disabled\"><a href=\"####\" ><i class=\"iconfont icon-jiantou\"></i></a></li>";
                        html += "<li class=\"previous disabled\"><a href=\"####\" ><i class=\"iconfont icon-jiantouleft\"></i></a></li>";
                    }
                    for (int i = super.getStartPage(); i <= super.getEndPage(); i++) {
                        if(i == super.getCurrentPage()){
                            html += "<li class=\"active\"><a href=\"###\" onclick=\"submitPaginate(" + i + ")\">"+ i +"</a></li>";
                        }else{
                            html += "<li><a href=\"###\" onclick=\"submitPaginate(" + i + ")\">"+ i +"</a></li>";
                        }
                    }
                    if(super.getHasNext()){
                        html += "<li class=\"next\"><a href=\"####\" onclick=\"submitPaginate("+super.getNextPage()+")\"><i class=\"iconfont icon-jiantouleft\"></i></a></li>";
                        html += "<li class=\"last\"> <a href=\"####\" onclick=\"submitPaginate("+super.getTotalPages()+")\"><i class=\"iconfont icon-jiantou\"></i></a></li>";
                    }else{
                        html += "<li class=\"next disabled\"><a href=\"####\" ><i class=\"iconfont icon-jiantouleft\"></i></a></li>";
                        html += "<li class=\"last disabled\"><a href=\"####\" ><i class=\"iconfont icon-jiantou\"></i></a></li>";
                    }
                    html += "<input id=\"currentPage\" name=\"currentPage\" type=\"hidden\" value=\""+super.getCurrentPage()+"\"  />";
                html += "</ul>\n";
            html += "</div>\n";
            html += "<div class=\"dataTables_number\">\n" + 
                    "          <select class=\"form-control\" name=\"pageSize\" onchange=\"submitPaginate("+super.getCurrentPage()+")\">\n";
                    for (Map.Entry<Integer, String> entry : pageSizeDef.entrySet()) {
                        if (super.getPageSize() == entry.getKey()) {
                            html += "            <option value=\"" + entry.getKey() + "\" selected>" + entry.getValue() + "</option>\n";
                        } else {
                            html += "            <option value=\"" + entry.getKey() + "\">" + entry.getValue() + "</option>\n";
                        }
                    }
            html += "          </select>\n" + 
                    "      </div>\n";
        html += "</div>\n";
        return html;
    }
}
