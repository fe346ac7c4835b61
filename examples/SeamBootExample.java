import com.caldatix.fenxt.core.fun.MyIdentity;
import com.caldatix.fenxt.weboffer.action.CompanyBootAction;
import com.caldatix.fenxt.weboffer.action.SupplierBootAction;

/**
 * Plays Seam's part for one session: creates the components, signs in the user
 * named by the argument, prints what the boot components give, and signs out.
 */
public class SeamBootExample {
	/**
	 * Needs one argument, the user name; with none, args[0] throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args){
		MyIdentity identity=new MyIdentity();
		identity.getCredentials().setUsername(args[0]);
		System.out.println("login: "+identity.login());
		CompanyBootAction companyBoot=new CompanyBootAction();
		SupplierBootAction supplierBoot=new SupplierBootAction();
		System.out.println("companyBoot uid="+companyBoot.getUid()+" tid="+companyBoot.getTid()+" bootUrl="+companyBoot.getBootUrl());
		System.out.println("supplierBoot uid="+supplierBoot.getUid()+" tid="+supplierBoot.getTid()+" bootUrl="+supplierBoot.getBootUrl());
		// Signing out clears this user's token keys from the cache.
		identity.logout();
	}
}
