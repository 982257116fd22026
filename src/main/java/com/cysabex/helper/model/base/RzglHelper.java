/*
 * Inserts one gg_xtrz or gg_ycrz row per call through PubService.update, binding each :name
 * placeholder to the bean property of the same name.
 */
package com.cysabex.helper.model.base;

import com.cysabex.core.common.util.UuidUtil;
import com.cysabex.core.model.persistence.service.PubService;
import com.cysabex.model.to.Gg_xtrz_t;
import com.cysabex.model.to.Gg_ycrz_t;

import org.springframework.stereotype.Component;

/**
 * 日志管理：保存系统日志（gg_xtrz）与异常日志（gg_ycrz）
 */
@Component("rzglHelper")
public class RzglHelper {

    private final PubService pubService;

    public RzglHelper(PubService pubService) {
        this.pubService = pubService;
    }

    public void saveGg_xtrz(Gg_xtrz_t gg_xtrz_t) {
        // Overwrites any id the caller set with a fresh 32-character UUID, so afterward the passed
        // object carries the stored id.
        gg_xtrz_t.setId(UuidUtil.random32());
        // Every listed placeholder needs a readable property on Gg_xtrz_t, or the insert throws;
        // the returned row count is not used.
        pubService.update("insert into gg_xtrz (id, xtbs, optime, userid, account, username, orgid, orgname, ip, loglevel, module,"
                + " resid, resname, optype, opcontent, opresult, args, retval, usetime) values (:id, :xtbs, :optime, :userid,"
                + " :account, :username, :orgid, :orgname, :ip, :loglevel, :module, :resid, :resname, :optype, :opcontent,"
                + " :opresult, :args, :retval, :usetime)", gg_xtrz_t);
    }

    public void saveGg_ycrz(Gg_ycrz_t gg_ycrz_t) {
        // Follows the same pattern for gg_ycrz: a new id, then eight columns bound from bean
        // properties.
        gg_ycrz_t.setId(UuidUtil.random32());
        pubService.update("insert into gg_ycrz (id, userid, username, zzid, zzmc, ycsj, msg, rz)"
                + " values (:id, :userid, :username, :zzid, :zzmc, :ycsj, :msg, :rz)", gg_ycrz_t);
    }
}
