/*
 * Builds pagers directly, with no Spring context, and checks the HTML they generate. That HTML
 * holds page links calling submitPaginate, the 显示 x 到 y 项 range text, disabled first or last links
 * at the ends, and the page-size select. CysabexDefaultSplitPageInfo has a bottom form and a table
 * form; the table form is marked nofix and carries currentPage in a hidden input.
 * XmpsDefaultSplitPageInfo names its fields under xmpsSplitPageInfo and counts screens instead of
 * pages. FreemarkerStaticModels is checked by calling a static method from a template.
 */
package com.cysabex.support.common.mvc;

import static org.assertj.core.api.Assertions.assertThat;

import com.cysabex.core.common.util.FreeMarkerUtil;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Pagers and FreemarkerStaticModels. */
class SplitPageInfoTest {

    /**
     * Sets the three inputs the paging text depends on. The page count follows from rows and size:
     * for example, 25 rows at 10 per page give 3 pages.
     */
    private static CysabexDefaultSplitPageInfo pager(int currentPage, int pageSize, int rows) {
        CysabexDefaultSplitPageInfo pager = new CysabexDefaultSplitPageInfo();
        pager.setCurrentPage(currentPage);
        pager.setPageSize(pageSize);
        pager.setTotalRowsAmount(rows);
        return pager;
    }

    @Test
    void theFirstPageLinksForwardOnly() {
        // Page 1 of 25 rows at 10 per page shows rows 1 to 10, marks 1 active, and links next to 2
        // and last to 3. There is no link to a page 4, because 25 rows fill only three pages.
        String html = pager(1, 10, 25).getPaginateHtml();

        assertThat(html).contains("<div class=\"dataTables_bottom\">", "显示 1 到 10 项，共 25 项",
                "<li class=\"first disabled\">", "<li class=\"active\"><a href=\"###\" onclick=\"submitPaginate(1)\">1</a></li>",
                "onclick=\"submitPaginate(3)\">3</a>", "<li class=\"next\"><a href=\"####\" onclick=\"submitPaginate(2)\">",
                "<li class=\"last\"> <a href=\"####\" onclick=\"submitPaginate(3)\">", "<option value=\"10\" selected>每页 10 条</option>")
                .doesNotContain("submitPaginate(4)");
    }

    @Test
    void theLastPageLinksBackOnlyAndTheTableFormHasNoFloat() {
        // Page 3 shows rows 21 to 25, the last 5 of the 25 rows, so next and last are disabled and
        // first and previous link back.
        String html = pager(3, 10, 25).getPaginateTableHtml();

        assertThat(html).contains("<div class=\"dataTables_bottom nofix\">", "显示 21 到 25 项，共 25 项",
                "<li class=\"first\"><a href=\"####\" onclick=\"submitPaginate(1)\">",
                "<li class=\"previous\"><a href=\"####\" onclick=\"submitPaginate(2)\">", "<li class=\"next disabled\">",
                "<li class=\"last disabled\">", "name=\"currentPage\" type=\"hidden\" value=\"3\"");
    }

    @Test
    void aSinglePartialPageIsHiddenUnlessShownByDefault() {
        // Seven or eight rows fit on one page of eight, so both pagers give an empty string.
        // setDefaultShow(true) makes the table form render anyway.
        assertThat(pager(1, 8, 7).getPaginateHtml()).isEmpty();
        assertThat(pager(1, 8, 8).getPaginateHtml()).isEmpty();
        CysabexDefaultSplitPageInfo shown = pager(1, 8, 7);
        shown.setDefaultShow(true);
        assertThat(shown.getPaginateTableHtml()).contains("显示 1 到 7 项，共 7 项");
    }

    @Test
    void pageSizeOptionsCanBeChosenForOnePager() {
        CysabexDefaultSplitPageInfo plain = pager(1, 10, 25);
        // Options passed to the constructor replace the default sizes for this pager only, so 10
        // per page is not offered.
        CysabexDefaultSplitPageInfo pager = new CysabexDefaultSplitPageInfo(List.of(5, 15, 5));
        pager.setPageSize(15);
        pager.setTotalRowsAmount(100);

        assertThat(pager.getPaginateHtml()).contains("<option value=\"5\">每页 5 条</option>\n            <option value=\"15\" selected>")
                .doesNotContain("每页 10 条");
        // Replacing the options afterwards with setPageSizeDef works the same way, with the new
        // size 200 marked selected.
        pager.setPageSizeDef(List.of(200));
        pager.setPageSize(200);
        pager.setTotalRowsAmount(300);
        assertThat(pager.getPaginateHtml()).contains("<option value=\"200\" selected>");
        // The pager built with defaults still lists 8 and 10 per page, so the options set on the
        // other pager did not change the defaults.
        assertThat(plain.getPaginateHtml()).contains("<option value=\"8\">每页 8 条</option>", "<option value=\"10\" selected>");
    }

    @Test
    void theSupplierPagerShowsScreens() {
        // The page size is left at its default of 4 per screen, so 9 rows make 3 screens. With
        // screen 2 current, the active link reads 第2屏 and calls submitPaginateXmps(2).
        XmpsDefaultSplitPageInfo pager = new XmpsDefaultSplitPageInfo();
        pager.setTotalRowsAmount(9);
        pager.setCurrentPage(2);

        assertThat(pager.getPaginateHtml()).contains("name=\"xmpsSplitPageInfo.pageSize\"", "<option value=\"4\" selected>每屏 4 家</option>",
                "<li class=\"active\"><a class=\"gysbt\" href=\"###\" onclick=\"submitPaginateXmps(2)\">第2屏</a></li>", "第3屏</a>",
                "name=\"xmpsSplitPageInfo.currentPage\" type=\"hidden\" value=\"2\"");
        // With no rows set, this pager renders nothing.
        assertThat(new XmpsDefaultSplitPageInfo().getPaginateHtml()).isEmpty();
    }

    @Test
    void staticModelsReachStaticMembersFromATemplate() throws Exception {
        FreemarkerStaticModels models = FreemarkerStaticModels.getInstance();
        // Maps the template name Uuid to the class, so ${Uuid.random32()} calls its static method.
        // The expected 32 is the length of that method's result.
        models.setStaticModels(Map.of("Uuid", "com.cysabex.core.common.util.UuidUtil"));

        assertThat(FreeMarkerUtil.generateString(new StringBuilder("${Uuid.random32()?length}"), models)).isEqualTo("32");
    }
}
