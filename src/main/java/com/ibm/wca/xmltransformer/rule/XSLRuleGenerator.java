package com.ibm.wca.xmltransformer.rule;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

/**
 * XSLRuleGenerator
 *
 * This program will generate xsl code based on the xsl template
 * from the configuration file for XSLRule. Parameter values are passed
 * in as key/value pairs; the first occurrence of each key in the rule
 * text is replaced by its value.
 *
 */

public class XSLRuleGenerator {
    
    /**
     * Must be set before createXSLRule or createXSLRuleEnd is called; both look it up without a
     * null check.
     */
    private static AbstractMap theConfigRules;

    /**
     * Not public, and every member is static.
     */
    XSLRuleGenerator(){
    }

    public static void setConfigRules(AbstractMap config) {
        theConfigRules = config;
    }
    public static AbstractMap getConfigRules() {
        return theConfigRules;
    }
    
    public static String createXSLRule(String ruleName, AbstractMap parameterValues){
        // default value
        String result = null;
        
        // Returns null when no rule has this ID.
        RuleTemplate wizardRule =  (RuleTemplate) theConfigRules.get(ruleName);
        if (wizardRule != null){
            // find physical rule for rule ID          
            RuleTemplate.RuleBody currentBody = wizardRule.getRuleBody();
            String ruleText = currentBody.getRuleText();
            result = new String (ruleText);

            // replace the first occurrence of each parameter key with its value
            
            if (parameterValues != null && !parameterValues.isEmpty()) {
                Iterator valueItr = parameterValues.entrySet().iterator();
                while (valueItr.hasNext()) {
                    Map.Entry nextMapRec = (Map.Entry) valueItr.next();
                    // Keys and values must be Strings, or the cast throws ClassCastException. A
                    // null value inserts the text "null".
                    String oldField = (String) nextMapRec.getKey();
                    String newField = (String) nextMapRec.getValue();
                    
                    // search and replace oldfield with the newField
                    int where = result.indexOf(oldField);
                    if (where != -1){
                        String part1 = result.substring(0,where);
                        String part2 = result.substring(where+oldField.length(),result.length());
                        result = part1 + newField + part2;
                    }
                }            
                
            }
            else{
                return result;
            }
        }
        return result;
    }
    
    public static String createXSLRuleEnd(String ruleName){
        String ruleEndText = null;
        RuleTemplate wizardRule =  (RuleTemplate) theConfigRules.get(ruleName);
        if (wizardRule != null){
            RuleTemplate.RuleBody ruleBody =  wizardRule.getRuleBody();
            // Null when the rule is unknown or has no endText attribute set.
            ruleEndText = ruleBody.getRuleEndText();
        }
        return ruleEndText;
    }
}
