/*
 * Holds one shared map of summary caches keyed by user id, which can be filled per user and
 * cleared all at once.
 */
package com.zalvelio.sport.manager.data;

import com.zalvelio.sport.ui.entity.SummaryCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SummaryCacheManager {
	
	/**
	 * Wrapped with synchronizedMap so single put and clear calls from different threads do not
	 * corrupt the map.
	 */
	private Map<String, SummaryCache> summaryCaches = Collections.synchronizedMap(new HashMap<String, SummaryCache>());

	private static SummaryCacheManager instance;
	
	public static synchronized SummaryCacheManager getInstance() {
		if (instance == null) {
			instance = new SummaryCacheManager();
		}
		return instance;
	}
	
	private SummaryCacheManager() {
		
	}
	
	
	public void clearCache() {
		summaryCaches.clear();
	}
	
	
	/**
	 * Putting under a user id that is already present replaces that user's earlier summary.
	 */
	public void putSummary(String userId, SummaryCache summaryCache) {
		summaryCaches.put(userId, summaryCache);
	}
	
	
	
	
	
			
}
