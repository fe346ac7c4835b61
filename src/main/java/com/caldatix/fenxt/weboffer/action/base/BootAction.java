/*
 * Shared base for the boot actions: it builds a launch URL carrying the current user's uid and tid
 * as query parameters.
 */
package com.caldatix.fenxt.weboffer.action.base;

import com.caldatix.fenxt.core.context.DictEnum;
import com.caldatix.fenxt.core.fun.AuthenSessionManagerFun;
import com.caldatix.fenxt.core.model.beans.TokenBox;

import org.jboss.seam.security.Identity;

public class BootAction {

	/**
	 * 为 url 加入 uid , tid 参数
	 */
	protected String appendParam(String url) {
		String uid = Identity.instance().getCredentials().getUsername();
		TokenBox tb = AuthenSessionManagerFun.createInstance().feachToken(uid);
		 String tp = url;
		 // A '?' is added only when missing, so "p" becomes "p?<uid key>=<uid>&<tid key>=<tid>",
		 // while "p?" gets no second '?'.
		 if(!url.endsWith("?"))
			 tp+="?";
		 tp = tp + DictEnum.AuthenParameters.UID_PARAMETER_KEY.getVal()+"="+uid+ "&"+DictEnum.AuthenParameters.TID_PARAMETER_KEY.getVal()+"="+tb.getTid();
		 return tp;
	}
}
