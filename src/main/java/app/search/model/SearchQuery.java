/*
 * Holds the fields of a listing search and turns them into one query string of key:value terms,
 * with the keywords appended last. Each term is preceded by a space, so a non-empty result starts
 * with a space unless posflags is inserted.
 */
package app.search.model;

import java.util.Map;
import java.util.TreeMap;

import pt.soldatro.legacy.models.interfaces.ParameterValue;
import pt.soldatro.legacy.models.internal.DualParameterValue;
import pt.soldatro.legacy.models.internal.MultiParameterValue;
import pt.soldatro.legacy.models.submodels.Coordinate;
import pt.soldatro.legacy.models.submodels.Identifier;

public class SearchQuery {
    public String category;
    public Identifier region;
    public Coordinate location;
    public TreeMap<String,ParameterValue> parameters = new TreeMap<>();
    public String keywords;
    public String sortOrder = null;
    public Boolean positionFlags = false;
	public Long id;
	public String buildQueryString(){
		StringBuilder stringBuilder = new StringBuilder();
		// The category field is written only when parameters has no "category" entry, so that key
		// is never emitted twice.
		boolean missingCategory = (parameters==null || !parameters.containsKey("category"));
		if(category !=null && category.length()>0 && missingCategory){
			stringBuilder.append(" category:");
			stringBuilder.append(category.replace("category_data",""));
		}
		// Without a region, " region:- " is appended. A region that is set adds nothing here.
		boolean hasRegion = region!= null && region.toVariable().length()>0;
		if(!hasRegion){
			stringBuilder.append(" region:- ");
		}
		if(parameters!=null && parameters.size()>0){
			for(Map.Entry<String,ParameterValue> entry : parameters.entrySet()){
				String key = entry.getKey();
				if(key.equals("view"))
					continue;
				ParameterValue val = entry.getValue();
				stringBuilder.append(" ");
				stringBuilder.append(key);
				stringBuilder.append(":");
				if(val instanceof MultiParameterValue){
					// Brackets and ", " separators are stripped from the value's string form. For
					// example, a string such as [a, b] becomes a,b.
					String value = val.toString().replace("[","").replace("]","").replace(", ",",");
					stringBuilder.append(value);
				} else if (val instanceof DualParameterValue){
					DualParameterValue v= (DualParameterValue) val;
					// A dual value is written as a range first-second. For example, 10 and 50 give
					// 10-50.
					stringBuilder.append(v.getValue().first +"-"+v.getValue().second);
				} else{
					stringBuilder.append(val.toString());
				}
			}
		}
		if(keywords!=null && keywords.length()>0){
            // With positionFlags set, posflags:0x100 goes at the very start and the keywords
            // follow " *-* ". Otherwise they follow " *:* ".
            if(positionFlags==true) {
                stringBuilder.insert(0, "posflags:0x100 ");
                stringBuilder.append(" *-* ");
            }else {
                stringBuilder.append(" *:* ");
            }
			stringBuilder.append(keywords);
		}

		return stringBuilder.toString();

	}

}
