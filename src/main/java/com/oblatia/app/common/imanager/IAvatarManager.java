/*
 * Defines per-user avatar caching: checking, saving and removing an avatar URL for a user id,
 * listing cached avatars, clearing one user's cache and reporting the cache size.
 */
package com.oblatia.app.common.imanager;

import java.util.List;

public interface IAvatarManager {

	public boolean hasAvatar(String userId, String url);

	public void clearAvatarCache(String userId);

	public List<String> getAvatarList();

	public List<String> getAvatarsByUser(String userId);

	public long getCacheSize();

	public void saveAvatar(String userId, String url);

	public long getTime();

	public void remove(String userId, String url);

}
