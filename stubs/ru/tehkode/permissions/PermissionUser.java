// Stand-in for the PermissionsEx API.
package ru.tehkode.permissions;

import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionUser {
	private final Set<String> groups = new LinkedHashSet<>();

	public boolean inGroup(String group) {
		return groups.contains(group);
	}

	public void addGroup(String group) {
		groups.add(group);
	}

	public void removeGroup(String group) {
		groups.remove(group);
	}

	public PermissionGroup[] getGroups() {
		return groups.stream().map(group -> (PermissionGroup) () -> group).toArray(PermissionGroup[]::new);
	}
}
