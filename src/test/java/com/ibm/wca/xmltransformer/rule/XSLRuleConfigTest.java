package com.ibm.wca.xmltransformer.rule;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.AbstractMap;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The project's XSLRuleConfig.xml, read from the working folder as the
 * program does, and the rule text a mapping node makes of a rule file.
 */
public class XSLRuleConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void configHoldsEveryRuleTheCodeAsksFor() {
		XSLRuleConfigParser parser = new XSLRuleConfigParser();
		// A relative path is read from the working folder, so this test needs the project folder
		// as its working folder.
		parser.parseFile("XSLRuleConfig.xml");
		parser.print(); // cast of the parameters once threw ClassCastException
		AbstractMap rules = parser.getConfigRules();
		String[] ids = { "Template", "Element", "Default", "Attribute", "AttributeExpression",
			"XPathAttributeExpression", "DifferentElementValueExpression" };
		for (String id : ids)
			assertNotNull(id, rules.get(id));
		// the expression rules are offered by Create Expression
		AbstractMap visible = parser.getVisibleRules();
		// The ids from index 4 on are the expression rules, and each must be among the visible
		// ones.
		for (int i = 4; i < ids.length; i++)
			assertTrue(ids[i], visible.containsKey(ids[i]));
		// each placeholder the builder fills in is in the rule text and is a parameter
		String[][] keys = { { "Template", "::name" }, { "Element", "::name" },
			{ "Attribute", "::name", "::expressionString" }, { "AttributeExpression", "::name" },
			{ "XPathAttributeExpression", "::XPath" }, { "DifferentElementValueExpression",
			"::sourceElement", "::sourceKey", "::targetKey", "::sourceAttribute" } };
		for (String[] k : keys) {
			// A missing id would already have failed above, so the cast never meets null here.
			RuleTemplate rule = (RuleTemplate)rules.get(k[0]);
			for (int i = 1; i < k.length; i++) {
				assertTrue(k[0] + " " + k[i], rule.getRuleBody().getRuleText().contains(k[i]));
				assertNotNull(k[0] + " " + k[i], rule.getParameter(k[i]));
			}
		}
	}

	@Test
	public void templateRuleTakesTheParametersOfItsNode() throws Exception {
		File config = tmp.newFile("rules.xml");
		// The rule text is escaped XML. Parsing turns &lt; and &quot; back into the template tag
		// with its ::name and ::mode placeholders.
		Files.write(config.toPath(), ("<XSLRules><rule id=\"Template\" visibility=\"false\"><body ruleText="
			+ "\"&lt;xsl:template match=&quot;::name&quot; mode=&quot;::mode&quot;&gt;\" endText=\"\"/>"
			+ "</rule></XSLRules>").getBytes("UTF-8"));
		XSLRuleConfigParser parser = new XSLRuleConfigParser();
		parser.parseFile(config.getPath());
		// The generator's rules are static. They are saved and put back in finally so later tests
		// see the project's configuration.
		AbstractMap saved = XSLRuleGenerator.getConfigRules();
		XSLRuleGenerator.setConfigRules(parser.getConfigRules());
		try {
			TemplateMappingNode node = new TemplateMappingNode();
			node.setNodeName("/src/item");
			node.setParamValue("::mode", "copy");
			// ::name takes the node name and ::mode the parameter value. The empty endText adds
			// nothing after the tag.
			assertEquals("<xsl:template match=\"/src/item\" mode=\"copy\">", node.getXSLRule());
		} finally {
			XSLRuleGenerator.setConfigRules(saved);
		}
	}
}
