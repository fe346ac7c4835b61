/*
 * Session-scoped Seam component for the supplier side, mirroring the company action. It reports
 * the signed-in username as uid and the tid from that user's token. Its boot URL comes from the
 * property key weboffer.booturl.sgc.
 */
package com.caldatix.fenxt.weboffer.action;

import com.caldatix.fenxt.core.fun.AuthenSessionManagerFun;
import com.caldatix.fenxt.core.model.beans.TokenBox;
import com.caldatix.fenxt.core.utils.prop.PropEngine;
import com.caldatix.fenxt.weboffer.action.base.BootAction;

import java.io.Serializable;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.security.Identity;

@Name("supplierBoot")
@Scope(ScopeType.SESSION)
public class SupplierBootAction extends BootAction implements Serializable {

	public SupplierBootAction() {
		
	}
	
	/**
	 *  获取供应商用户 tid
	 */
	public String getTid() {
		String uid = Identity.instance().getCredentials().getUsername();
		// The token is fetched afresh on every call, keyed by the current username, so no token
		// state is kept in this session bean.
		TokenBox tb = AuthenSessionManagerFun.createInstance().feachToken(uid);
		return tb.getTid();
	}
	
	/**
	 * 获取供应商 uid
	 */
	public String getUid() {
		return Identity.instance().getCredentials().getUsername();
	}
	
	/**
	 * 获取供应商端启动 url
	 */
	public String getBootUrl() {
		// The property is read on each call and returned unchanged; no uid or tid parameters are
		// appended here.
		return PropEngine.createInstance().findValue("weboffer.booturl.sgc");
	}
}
