/*
 * Wraps a single Role string, reachable as a public field or via accessors.
 */
package cn.privabex.trwuliu.driver.bean;

public class RolePost {

	public String Role;

	public String getRole() {
		return Role;
	}

	public void setRole(String role) {
		Role = role;
	}

}
