/*
 * Exercises BusinessBaseController helpers through an empty FormController subclass: the
 * session-based resubmit guard, including two threads racing on one token, the getters that read
 * the Visit stored in the session, the supplier page type and business context in a model, the
 * data-tab visibility rules, client IP and agent URL building, and Excel export. Each test builds
 * its own mock requests and sessions, so only the Spring context from AppTest is shared between
 * them.
 */
package com.cysabex.support.common.mvc;

import static org.assertj.core.api.Assertions.assertThat;

import com.cysabex.model.to.Gg_zz_t;
import com.cysabex.model.to.Gg_zzxz_t;
import com.cysabex.model.vo.Biz;
import com.cysabex.support.AppTest;
import com.cysabex.support.common.visit.Visit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.ui.ExtendedModelMap;

/**
 * Resubmit guard, controller helpers, Excel export and agent URLs, through a controller that
 * extends BusinessBaseController.
 */
class BaseControllerTest extends AppTest {

    static class FormController extends BusinessBaseController {
    }

    /**
     * One instance serves every test; the resubmit tokens live in the session rather than the
     * controller, so separate sessions keep the tests apart.
     */
    private final FormController controller = new FormController();

    /**
     * Either argument may be null, which the data-tab tests use.
     */
    private static Biz biz(Integer datatabbqxz, Integer taskStatus) {
        Biz biz = new Biz();
        biz.setDatatabbqxz(datatabbqxz);
        biz.setTaskStatus(taskStatus);
        return biz;
    }

    private static Gg_zz_t zz(String id) {
        Gg_zz_t gg_zz_t = new Gg_zz_t();
        gg_zz_t.setId(id);
        return gg_zz_t;
    }

    /**
     * A null key or token leaves that parameter out, which is how the tests send a form without a
     * token.
     */
    private static MockHttpServletRequest submit(MockHttpSession session, Object key, Object token) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setSession(session);
        if (key != null) {
            request.addParameter("_ResubmitKey", key.toString());
        }
        if (token != null) {
            request.addParameter("_ResubmitToken", token.toString());
        }
        return request;
    }

    @Test
    void aFormIsAcceptedOnceForEachPreparedToken() {
        MockHttpSession session = new MockHttpSession();
        MockHttpServletRequest form = submit(session, null, null);
        // prepareCheckResubmit puts the key and token on the request as attributes and keeps the
        // token in the session under FormController's class name plus ._ResubmitToken_ plus the
        // key, as the last assertion below reads it back.
        controller.prepareCheckResubmit(form);
        Object key = form.getAttribute("_ResubmitKey");
        Object token = form.getAttribute("_ResubmitToken");
        // Key and token are equal, so the key alone locates the stored token.
        assertThat(key).isEqualTo(token);

        // checkResubmit answers false for an accepted submit and true for a rejected one: a reused
        // token, a missing token, a session that was never prepared, or a controller other than
        // the one that prepared it.
        assertThat(controller.checkResubmit(submit(session, key, token))).isFalse();
        assertThat(controller.checkResubmit(submit(session, key, token))).as("same token again").isTrue();
        assertThat(controller.checkResubmit(submit(session, key, null))).as("no token").isTrue();
        assertThat(controller.checkResubmit(submit(new MockHttpSession(), key, token))).as("never prepared").isTrue();
        // A plain BaseController looks under its own class name, so a token stored for
        // FormController does not count for it even when passed in explicitly.
        assertThat(new BaseController().checkResubmit(submit(session, key, session.getAttribute(
                FormController.class.getName() + "._ResubmitToken_" + key)))).as("another controller").isTrue();
    }

    @Test
    void twoConcurrentSubmitsOfOneFormAreAcceptedOnce() throws Exception {
        // Every session read counts the latch down and then waits up to one second for it to reach
        // zero. This lines up the reads in the two submitting threads, so both see the token
        // before either removes it, and the timeout keeps a read with no partner from blocking for
        // ever.
        CountDownLatch bothReading = new CountDownLatch(2);
        MockHttpSession session = new MockHttpSession() {
            @Override
            public Object getAttribute(String name) {
                Object value = super.getAttribute(name);
                bothReading.countDown();
                try {
                    // A false result on timeout is ignored, so the read goes on either way.
                    bothReading.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return value;
            }
        };
        MockHttpServletRequest form = submit(session, null, null);
        controller.prepareCheckResubmit(form);
        // Both tasks submit the same key and token, taken from the prepared form's attributes.
        Callable<Boolean> submitForm = () -> controller.checkResubmit(
                submit(session, form.getAttribute("_ResubmitKey"), form.getAttribute("_ResubmitToken")));
        ExecutorService pool = Executors.newFixedThreadPool(2);

        // invokeAll starts both tasks and returns only when both are done, so the get calls below
        // do not block.
        List<Future<Boolean>> results = pool.invokeAll(List.of(submitForm, submitForm));

        pool.shutdown();
        // Whichever thread wins, exactly one submit must be accepted (false) and the other
        // rejected (true), so checking and removing the token has to happen as one step.
        assertThat(List.of(results.get(0).get(), results.get(1).get())).containsExactlyInAnyOrder(false, true);
    }

    @Test
    void sessionUserGettersAndPageHelpers() {
        Visit visit = new Visit();
        visit.setId("u1");
        visit.setBmxxDefault(zz("bm"));
        visit.setJgxxDefault(zz("jg"));
        visit.setTopJgxx(zz("top"));
        Gg_zzxz_t supplier = new Gg_zzxz_t();
        // Kind 3 makes setGysgnType put type gys into the model; changing it to 1 below leaves
        // type out.
        supplier.setZzxz(3);
        visit.setDefaultJgXz(supplier);
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The getters read the department, institution, person and top institution ids from the
        // Visit stored under this attribute.
        request.getSession().setAttribute(Visit.SESSION_VISIT, visit);

        assertThat(List.of(controller.getDqBmid(request), controller.getDqJgid(request), controller.getDqRyid(request),
                controller.getDqTopJgid(request))).containsExactly("bm", "jg", "u1", "top");
        // A session without a Visit gives null rather than an exception.
        assertThat(controller.getDqJg(new MockHttpServletRequest())).isNull();

        ExtendedModelMap model = new ExtendedModelMap();
        controller.setGysgnType(request, model);
        Biz biz = biz(1, 1);
        // keepBusinessContext stores biz under biz and the third argument under pslb, as the next
        // assertion checks.
        controller.keepBusinessContext(model, biz, 7);
        assertThat(model).containsEntry("type", "gys").containsEntry("pslb", 7).containsEntry("biz", biz);
        // This object is the one held by the Visit in the session, so changing it alters what the
        // next call sees without setting the Visit again.
        supplier.setZzxz(1);
        ExtendedModelMap otherModel = new ExtendedModelMap();
        controller.setGysgnType(request, otherModel);
        assertThat(otherModel).doesNotContainKey("type");
    }

    @Test
    void theDataTabRules() {
        // With one argument, setting 3 shows the tab at status 1, setting 2 shows it at status 2,
        // 3 with status 2 hides it, and a null setting hides it.
        assertThat(controller.isDataTabShow(biz(3, 1))).isTrue();
        assertThat(controller.isDataTabShow(biz(2, 2))).isTrue();
        assertThat(controller.isDataTabShow(biz(3, 2))).isFalse();
        assertThat(controller.isDataTabShow(biz(null, 1))).isFalse();
        // With a flag, true shows the tab even for (3, 2), false hides it at status 1 but status
        // 90 still shows it, null with (3, 1) shows it as the one-argument rule does, and a null
        // status hides it even with true.
        assertThat(controller.isDataTabShow(true, biz(3, 2))).isTrue();
        assertThat(controller.isDataTabShow(false, biz(3, 1))).isFalse();
        assertThat(controller.isDataTabShow(false, biz(3, 90))).isTrue();
        assertThat(controller.isDataTabShow(null, biz(3, 1))).isTrue();
        assertThat(controller.isDataTabShow(true, biz(3, null))).isFalse();
    }

    @Test
    void clientAddressAndAgentUrls() {
        MockHttpServletRequest forwarded = new MockHttpServletRequest();
        // Only the first X-Forwarded-For entry counts as the client. A forwarded request picks
        // column xtwwdz, while X-Real-IP alone picks xtnwdz.
        forwarded.addHeader("X-Forwarded-For", "203.0.113.7, 10.0.0.1");
        MockHttpServletRequest realIp = new MockHttpServletRequest();
        realIp.addHeader("X-Real-IP", "192.168.1.9");
        MockHttpServletRequest local = new MockHttpServletRequest();

        assertThat(controller.getClientIp(forwarded)).isEqualTo("203.0.113.7");
        assertThat(controller.getXtwwdzColumn(forwarded)).isEqualTo("xtwwdz");
        assertThat(controller.getClientIp(realIp)).isEqualTo("192.168.1.9");
        assertThat(controller.getXtwwdzColumn(realIp)).isEqualTo("xtnwdz");
        assertThat(controller.getClientIp(local)).isEqualTo("127.0.0.1");

        // The forwarded request gives host w-other and the local one n-other. url and title are
        // form-encoded: / becomes %2F, the space becomes +, ? and = become %3F and %3D, and the
        // Chinese title becomes its UTF-8 percent escapes.
        assertThat(controller.getAgentUrl(forwarded, "other", "/a b?x=1", "标题"))
                .isEqualTo("http://w-other/agent?url=%2Fa+b%3Fx%3D1&title=%E6%A0%87%E9%A2%98");
        // The boolean argument appends heightauto; the four-argument form leaves it off.
        assertThat(controller.getAgentUrl(local, "other", "/a", "t", true)).isEqualTo("http://n-other/agent?url=%2Fa&title=t&heightauto=true");
        assertThat(controller.getXmxdAgentUrl(local, "other", "/a", "t", false))
                .isEqualTo("http://n-other/agent/xmxd?url=%2Fa&title=t&heightauto=false");
        // For subsystem support the host is nw-override, not the w- or n- pattern used for other.
        assertThat(controller.getAgentOpenUrl(local, "support", "/a")).isEqualTo("http://nw-override/agent/open?url=%2Fa");
    }

    @Test
    void excelExportIsAnAttachmentWithTitlesAndRows() throws Exception {
        Biz bean = biz(5, 6);
        // The rows mix a Map and a Biz bean, so the export must read values by column name from
        // either kind. Numbers come out as text: Biz's datatabbqxz 5 reads back as the string 5.
        List<Object> rows = List.of(Map.of("datatabbqxz", 1, "taskStatus", "办理中"), bean);
        // A JSON array of column and title pairs; its order sets the cell order, and the titles
        // fill row 0.
        String columns = "[{\"column\":\"datatabbqxz\",\"title\":\"页签\"},{\"column\":\"taskStatus\",\"title\":\"状态\"}]";

        ResponseEntity<byte[]> response = controller.getExcelResponseEntity(new MockHttpServletRequest(), columns, rows, "导出");

        // The response is an attachment named from the last argument plus .xlsx.
        assertThat(response.getHeaders().getContentDisposition().getType()).isEqualTo("attachment");
        assertThat(response.getHeaders().getContentDisposition().getFilename()).isEqualTo("导出.xlsx");
        // Row 0 holds the titles and the data rows follow in list order, so the Map lands in row 1
        // and the Biz in row 2.
        try (XSSFWorkbook workbook = new XSSFWorkbook(new java.io.ByteArrayInputStream(response.getBody()))) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            assertThat(sheet.getRow(0).getCell(1).getStringCellValue()).isEqualTo("状态");
            assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("办理中");
            assertThat(sheet.getRow(2).getCell(0).getStringCellValue()).isEqualTo("5");
        }
    }
}
