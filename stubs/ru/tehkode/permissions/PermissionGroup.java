// Stand-in for the PermissionsEx API.
package ru.tehkode.permissions;

public interface PermissionGroup {
	String getName();
}
