package pdf.textupdate.utility;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pdf.utility.Printer;

/**
 * Prints objects to standard output for debugging.
 */
public final class TextUpdatePrinter {

	
	/**
	 * Prints an object, choosing the printer by its simple class name.
	 * Lists are dispatched by the type of their first element.
	 * @param objectName title printed before the value
	 * @param object object to print
	 */
	@SuppressWarnings("unchecked")
	public static void printBasicObject(String objectName, Object object) {
		
		// sb is empty at this point, so a null objectName stays null.
		StringBuilder sb = new StringBuilder();
		
		if (objectName == null) {
			if (!"".equals(sb.toString())) {
				objectName = sb.toString();
			}  // if
		} else {			
			sb.append(objectName);
			objectName = sb.toString();
		}  // if-else
		
		if (object == null) {
			if (objectName != null) {
				System.out.println(objectName + ":" + "null" + ";");
			} else {
				System.out.println("null" + ";");
			}  // if-else
			return;
		}  // if
		
		// Dispatch is by simple class name only, so subclasses or other implementations, such as
		// LinkedList or TreeMap, fall through to the unsupported-type message.
		String className =  object.getClass().getSimpleName();
		
		
		if ("Character".equals(className)) {
			
			Printer.printString(objectName, object.toString());
			
		} else if ("int[]".equals(className)) {
			
			Printer.printIntArray(objectName, (int[]) object);
			
		} else if ("Integer".equals(className)) {
			
			Printer.printInteger(objectName, (Integer) object);
			
		} else if ("Long".equals(className)) {
			
			Printer.printLong(objectName, (Long) object);
			
		} else if ("Float".equals(className)) {
			
			Printer.printFloat(objectName, (Float) object);
			
		} else if ("Double".equals(className)) {
			
			Printer.printDouble(objectName, (Double) object);
			
		} else if ("Boolean".equals(className)) {
			
			Printer.printBoolean(objectName, (Boolean) object);
			
		} else if ("boolean[]".equals(className)) {
			
			Printer.printBooleanArray(objectName, (boolean[]) object);
			
		} else if ("String".equals(className)) {
		
			Printer.printString(objectName, (String) object);
			
		} else if ("String[]".equals(className)) {
		
			Printer.printStringArray(objectName, (String[]) object);
			
		} else if ("Integer[]".equals(className)) {
		
			printIntegerArray(objectName, (Integer[]) object);
			
		} else if ("Date".equals(className)) {
			
			Printer.printDate(objectName, (Date) object);
			
		} else if ("Timestamp".equals(className)) {
		
			Printer.printTimestamp(objectName, (Timestamp) object);
			
		} else if ("Date[]".equals(className)) {
			
			Printer.printDateArray(objectName, (Date[]) object);
			
			
			// lists, dispatched by the first element's type
		} else if ("ArrayList".equals(className)) {
			
			List<Object> list = (List<Object>) object;
			if (list.size() == 0) {
				if (objectName != null) {
					System.out.println(objectName + ":" + "size0" + ";");
				} else {
					System.out.println("size0" + ";");
				}  // if-else
				return;
			}  // if
			
			// Only the first element is inspected; all later elements are assumed to have the same
			// type.
			String listElementType = list.get(0).getClass().getSimpleName();
			
			if ("String".equals(listElementType)) {
				
				Printer.printStringList(objectName, (List<String>) object);
				
			} else if ("Integer".equals(listElementType)) {
				
				Printer.printIntegerList(objectName, (List<Integer>) object);
				
			} else if ("Integer[]".equals(listElementType)) {
				
				printIntegerArrayList(objectName, (List<Integer[]>) object);
				
			} else if ("Long".equals(listElementType)) {
				
				Printer.printLongList(objectName, (List<Long>) object);
				
			} else if ("Float".equals(listElementType)) {
				
				Printer.printFloatList(objectName, (List<Float>) object);
				
			} else if ("Double".equals(listElementType)) {
				
				Printer.printDoubleList(objectName, (List<Double>) object);
				
			} else if ("HashMap".equals(listElementType)) {
				
				Printer.printListStringMap(objectName, (List<Map<String, String>>) object);
				
			} else if ("LinkedHashMap".equals(listElementType)) {
				
				Printer.printListStringMap(objectName, (List<Map<String, String>>) object);
				
			} else if ("ArrayList".equals(listElementType)) {
				
				List<List<Object>> secondlist  = (List<List<Object>>) object;
				if (secondlist.size() == 0) {
					if (objectName != null) {
						System.out.println(objectName + ":" + "size0" + ";");
					} else {
						System.out.println("size0" + ";");
					}  // if-else
					return;
				}  // if
				
				// Looks at the first element of the first non-empty inner list; if every inner
				// list is empty, they are printed as string lists.
				String secondListElementType = "String";
				for (List<Object> innerList : secondlist) {
					if (innerList != null && !innerList.isEmpty()) {
						secondListElementType = innerList.get(0).getClass().getSimpleName();
						break;
					}  // if
				}  // for
				
				if ("String" .equals(secondListElementType)) {
					
					Printer.printStringListList(objectName, (List<List<String>>) object);
					
				} else {
					
					Printer.printString("\u2605Printer.printBasicObject\u3067\u306f\u5bfe\u5fdc\u3057\u3066\u3044\u306a\u3044\u6df1\u5ea6\uff13\u306e\u578b\u3067\u3059\u3002", className);
					
				}  // if-else
				
			} else {
				
				Printer.printString("\u2605Printer.printBasicObject\u3067\u306f\u5bfe\u5fdc\u3057\u3066\u3044\u306a\u3044\u6df1\u5ea6\uff12\u306e\u578b\u3067\u3059\u3002", listElementType);
				
			}  // if-else
			
			
		} else if ("HashMap".equals(className)) {
			
			Printer.printStringMap(objectName, (Map<String, String>) object);
			
			
		} else {
			
			Printer.printString("\u2605Printer.printBasicObject\u3067\u306f\u5bfe\u5fdc\u3057\u3066\u3044\u306a\u3044\u578b\u3067\u3059\u3002", className);
			
		}  // if-else-else
		
	}  // printBasicObject
	
	
	/**
	 * Prints each element of an Integer array on its own line.
	 * @param objectName title printed before each element
	 * @param array array to print
	 */
	public static void printIntegerArray(String objectName, Integer[] array) {

		if (array == null) {
			if (objectName != null) {
				System.out.println(objectName + ":" + "null" + ";");
			} else {
				System.out.println("null" + ";");
			}  // if-else
			return;
		}  // if

		if (array.length == 0) {
			if (objectName != null) {
				System.out.println(objectName + ":" + "size0" + ";");
			} else {
				// With a null title, an empty array prints ":size0;", unlike the "null;" form used
				// for a null array.
				System.out.println(":" + "size0" + ";");
			}  // if-else
			return;
		}  // if

		int index = 1;

		for (Integer itg: array) {
			// A null title prints as "null", e.g. "null-1:5;".
			System.out.println(objectName + "-" + index + ":" + itg + ";");
			index++;
		}  // for

	}  // printIntegerArray
	
	
	/**
	 * Prints each Integer array of a list.
	 * @param objectName title; the element number is appended to it
	 * @param list list to print
	 */
	public static void printIntegerArrayList(String objectName, List<Integer[]> list) {

		if (list == null) {
			if (objectName != null) {
				System.out.println(objectName + ":" + "null" + ";");
			} else {
				System.out.println("null" + ";");
			}  // if-else
			return;
		}  // if

		if (list.size() == 0) {
			if (objectName != null) {
				System.out.println(objectName + ":" + "size0" + ";");
			} else {
				System.out.println(":" + "size0" + ";");
			}  // if-else
			return;
		}  // if

		
		int index = 1;

		for (Integer[] intary: list) {
			// The index is appended to the title, e.g. "rows" gives "rows1", whose elements print
			// as "rows1-1", "rows1-2" and so on.
			printIntegerArray(objectName + index, intary);
			index++;
		}  // for

	}  // printIntegerArrayList
	
	
	/**
	 * Prints only the first entry of a map.
	 * @param printTitle title printed before the entry
	 * @param map map to print
	 */
	public static void printFirstItemOfStringMap(String printTitle, Map<String, String> map) {
		
		if (map == null) {
			if (printTitle != null) {
				System.out.println(printTitle + ":" + "null" + ";");
			} else {
				System.out.println("null" + ";");
			}  // if-else
			return;
		}  // if
		
		// A null title prints here as "null:size0;".
		if (map.size() == 0) {
			System.out.println(printTitle + ":" + "size0" + ";");
			return;
		}  // if
		
		int index = 1;
		Set<Map.Entry<String, String>> set = map.entrySet();
		Iterator<Map.Entry<String, String>> iter = set.iterator();
		// Prints at most one entry; which one comes first depends on the map's iteration order.
		if (iter.hasNext()) {
			Map.Entry<String, String> element = iter.next();
					String strKey = element.getKey();
					String strValue = element.getValue();
					System.out.println(printTitle + "-" + index  + ":" + strKey + "=" + strValue + ";");
					index++;
		}  // if
		
	}  // printFirstItemOfStringMap
	
}
