/*
 * Extends the Seam session identity so that the Redis token entries follow the login state: a
 * successful login writes them and logout removes them before the Seam logout runs.
 */
package com.caldatix.fenxt.core.fun;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.security.Identity;

@Name("myIdentity")
@Scope(ScopeType.SESSION)
@Install(precedence = 0)
@BypassInterceptors
@Startup
public class MyIdentity extends Identity{
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public String login(){
		String rtn=super.login();
		// Seam's login returns loggedIn on success; any other outcome leaves the cache untouched.
		if("loggedIn".equals(rtn)){//login success
			AuthenSessionManagerFun.createInstance().login(Identity.instance().getCredentials().getUsername());
		}
		return rtn;
	}
	@Override
	public void logout(){		
		System.out.println("my logout method is exec ");
		// The username is read before super.logout and serves as the uid in the cache keys.
		String uid=Identity.instance().getCredentials().getUsername();
		System.out.println("my logout userid is"+uid);
		// A failure while clearing the cache is only printed, so super.logout still runs.
		try{
			AuthenSessionManagerFun.createInstance().logout(uid);
		}catch(Exception e){
			System.out.println("清空Redis缓存，userid is ："+uid);
		}
		super.logout();
	}
	/**
	 * Placeholder; always returns null.
	 * @param userid
	 * @return
	 */
	private String buildToken(String userid){
		String token=null;
		
		return token;
	}
	/**
	 * Placeholder; does nothing.
	 * @param userid
	 */
	private void clearToken(String userid){
		
	}
}
