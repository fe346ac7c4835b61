/*
 * Stand-in for JBoss Seam 2, which no registry here serves: only what this module calls.
 */
package org.jboss.seam.annotations;

import org.jboss.seam.ScopeType;

public @interface Scope {
	ScopeType value();
}
