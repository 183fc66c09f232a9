package org.zalmerix.echeancier.common.util.nombre.translate;

import java.util.List;

/**
 * The decomposition of a number that its words follow: a word (a leaf holding its value), a sum
 * or a product. France writes 1981 as 1000+9*100+4*20+1.
 */
public class Tree {

	/** 0 for a word, '+' for a sum, '*' for a product. */
	final char op;
	final long value;
	final Tree[] parts;

	/**
	 * A number said in one word.
	 */
	Tree(long value) {
		this.op = 0;
		this.value = value;
		this.parts = new Tree[0];
	}

	private Tree(char op, Tree[] parts) {
		long v = op == '*' ? 1 : 0;
		for (int i = 0; i < parts.length; i++)
			v = op == '*' ? v * parts[i].value : v + parts[i].value;
		this.op = op;
		this.value = v;
		this.parts = parts;
	}

	/**
	 * The sum of the terms, or the only term.
	 */
	static Tree sum(List terms) {
		if (terms.size() == 1)
			return (Tree) terms.get(0);
		return new Tree('+', (Tree[]) terms.toArray(new Tree[terms.size()]));
	}

	/**
	 * The factor times the word of the unit: 4*20, 9*100.
	 */
	static Tree product(Tree factor, long unit) {
		return new Tree('*', new Tree[] {factor, new Tree(unit)});
	}

	/**
	 * The decomposition in digits, a sum inside a product in brackets: 4*20+1, (2*100+1)*1000.
	 */
	public String toString() {
		if (op == 0)
			return Long.toString(value);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append(op);
			boolean brackets = op == '*' && parts[i].op == '+';
			sb.append(brackets ? "(" + parts[i] + ")" : parts[i].toString());
		}
		return sb.toString();
	}
}
