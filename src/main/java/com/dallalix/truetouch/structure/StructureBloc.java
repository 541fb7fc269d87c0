/*
 * Holds one organization structure row for the ORM, which StructureBlocDao looks up by moid. Its
 * four node-id lists are stored as JSON text columns. The constructor and setters encode a
 * List<String> with a shared Gson instance, and each getter decodes the column afresh, so changes
 * to a returned list are not stored unless the list is passed back to a setter. Setters return
 * this for chaining. StructureBlocDao reads the top-level lists to find where a structure's
 * domains and public groups begin.
 */
package com.dallalix.truetouch.structure;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

import java.util.List;

@Table(name = "StructureBloc")
public class StructureBloc {
	/**
	 * Local row key; lookups in StructureBlocDao go by moid instead.
	 */
	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "moid")				// 组织信息id
	private String moid;

	@Column(name = "name")				// 组织信息名称
	private String name;

    @Column(name = "topLevelDomains")	// List<String> 顶层节点id (domainMoid)
    private String topLevelDomains;

    @Column(name = "topLevelPubGroups")	// List<String> 顶层节点id
    private String topLevelPubGroups;

    @Column(name = "domains")	// List<String> 节点id
    private String domains;

    @Column(name = "pubGroups")	// List<String> 节点id
    private String pubGroups;

	@Column(name = "version")			// 域的最新版本
    private int version;

    /**
     * Static and shared by all instances; used only to encode and decode the list columns.
     */
    private static Gson gson = new Gson();


    public StructureBloc() {
    }

    public StructureBloc(String moid,
			String name, 
			List<String> topLevelDomains, 
			List<String> topLevelPubGroups, 
			List<String> domains, 
			List<String> pubGroups, 
			int version) {
		this.moid = moid;
		this.name = name;
	    // A null list is stored as the text null, which the getters decode back to null.
	    this.topLevelDomains = gson.toJson(topLevelDomains);
	    this.topLevelPubGroups = gson.toJson(topLevelPubGroups);
		this.domains = gson.toJson(domains);
		this.pubGroups = gson.toJson(pubGroups);
		this.version = version;
	}
    
    @Override
    public String toString() {
    	// version is left out of this text.
    	StringBuilder sb = new StringBuilder();
    	sb.append("{").append("moid=").append(moid).append(" ");
    	sb.append("name=").append(name).append(" ");
    	sb.append("domains=").append(domains).append(" ");
    	sb.append("pubGroups=").append(pubGroups).append(" ");
    	sb.append("topLevelDomains=").append(topLevelDomains).append(" ");
    	sb.append("topLevelPubGroups=").append(topLevelPubGroups).append("}");
    	return sb.toString();
    }
	
	public String getMoid() {
		return moid;
	}

	public StructureBloc setMoid(String moid) {
		this.moid = moid;
		return this;
	}

	public String getName() {
		return name;
	}
	
	public StructureBloc setName(String name) {
		this.name = name;
		return this;
	}

	public List<String> getTopLevelDomainList() {
	    // The TypeToken subclass carries the List<String> element type to Gson. A column that was
	    // never set decodes to null rather than to an empty list.
	    List<String> domainList = gson.fromJson(this.topLevelDomains,
		    new TypeToken<List<String>>() {}.getType());
		return domainList;
	}
	
	public StructureBloc setTopLevelDomainList(List<String> topLevelDomains) {
	    this.topLevelDomains = gson.toJson(topLevelDomains);
		return this;
	}
	/**
	 * Same decoding as the domain list, so callers must handle null.
	 */
	public List<String> getTopLevelPubGroupList() {
	    List<String> pubGroupList = gson.fromJson(this.topLevelPubGroups,
		    new TypeToken<List<String>>() {}.getType());
		return pubGroupList;
	}
	
	public StructureBloc setTopLevelPubGroupList(List<String> topLevelPubGroups) {
	    this.topLevelPubGroups = gson.toJson(topLevelPubGroups);
		return this;
	}

	/**
	 * Decodes every domain id, not only the top-level ones kept in topLevelDomains.
	 */
	public List<String> getdomainList() {
	    List<String> domainList = gson.fromJson(this.domains,
		    new TypeToken<List<String>>() {}.getType());
		return domainList;
	}
	
	public StructureBloc setdomainList(List<String> domains) {
	    this.domains = gson.toJson(domains);
		return this;
	}

	public List<String> getPubGroupList() {
	    List<String> pubGroupList = gson.fromJson(this.pubGroups,
		    new TypeToken<List<String>>() {}.getType());
		return pubGroupList;
	}
	
	public StructureBloc setpubGroupList(List<String> pubGroups) {
	    this.pubGroups = gson.toJson(pubGroups);
		return this;
	}
	
	public int getVersion() {
		return version;
	}

	public StructureBloc setVersion(int version) {
		this.version = version;
		return this;
	}
}
