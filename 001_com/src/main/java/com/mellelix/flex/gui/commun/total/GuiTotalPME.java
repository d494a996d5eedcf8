/*
 * Same summary panel with its own calculation: police fees come from the quotation-wide totals
 * rather than the proposer's own, guarantee fees are not computed, and the minimum-premium notice
 * depends on the express_pme product. It is built through the one-argument parent constructor, so
 * the spouse police-fee row is hidden, and its calculate already runs inside that constructor.
 */
package com.mellelix.flex.gui.commun.total;

import com.mellelix.flex.ddv.commun.TypeAssure;
import com.mellelix.flex.ddv.commun.TypeProduit;
import com.mellelix.flex.entity.commun.ProduitsException;
import com.mellelix.flex.facade.commun.Cotation;
import com.mellelix.flex.gui.commun.TextFieldFormat;

public class GuiTotalPME extends GuiTotalInd {
	
	private static final long serialVersionUID = 1L;

	public GuiTotalPME(Cotation cot)
	{
		super(cot);
	}

	/**
	 * The quotation-wide police fee fills the proposer fee row and is added to the proposer
	 * amount. The spouse amount adds the spouse's own police fee. The grand total is the
	 * quotation-wide fee plus both premiums.
	 */
	@Override
	public void calculate() {
		try {
			float totalMensProp = cotation.calculateTotalMens(TypeAssure.getCode("proposant"), false);
			float totalMensConj = cotation.calculateTotalMens(TypeAssure.getCode("conjoint"), false);
			float totalAnnProp = cotation.calculateTotalAnn(TypeAssure.getCode("proposant"), false);
			float totalAnnConj = cotation.calculateTotalAnn(TypeAssure.getCode("conjoint"), false);

			float totalFrPolMens = cotation.calculateTotalFrPolMens();
			float totalFrPolAnn = cotation.calculateTotalFrPolAnn();

			float totalFrPolMensConj = cotation.calculateTotalFrPolMens(TypeAssure.getCode("conjoint"));
			float totalFrPolAnnConj = cotation.calculateTotalFrPolAnn(TypeAssure.getCode("conjoint"));

			labelFraisPolicePropMens.setText(TextFieldFormat.FORMAT_PRIME
					.format(totalFrPolMens));
			labelFraisPolicePropAnn.setText(TextFieldFormat.FORMAT_PRIME
					.format(totalFrPolAnn));

			labelMntPropMens.setText(TextFieldFormat.FORMAT_PRIME
					.format(totalMensProp + totalFrPolMens));
			labelMntPropAnn.setText(TextFieldFormat.FORMAT_PRIME
					.format(totalAnnProp + totalFrPolAnn));
			labelMntConjMens.setText(TextFieldFormat.FORMAT_PRIME
					.format(totalMensConj + totalFrPolMensConj));
			labelMntConjAnn.setText(TextFieldFormat.FORMAT_PRIME
					.format(totalAnnConj + totalFrPolAnnConj));
			labelTotalMens.setText(TextFieldFormat.FORMAT_PRIME
					.format(totalFrPolMens + totalMensProp + totalMensConj));
			labelTotalAnn.setText(TextFieldFormat.FORMAT_PRIME
					.format(totalFrPolAnn + totalAnnProp + totalAnnConj));

			// Unlike the parent, every branch sets the visibility. Below 50 the notice is shown;
			// from 50 to under 100 it is shown unless the express_pme MR guarantee is set;
			// otherwise it is hidden.
			float montant = totalFrPolAnn + totalAnnProp + totalAnnConj;
			boolean MRSet = cotation.getCotation(TypeAssure
					.getCode("proposant")).getProduit(
					TypeProduit.getCode("express_pme")).getGarantie("MR")
					.isSet();

			if (montant < 50)
				textMinimum.setVisible(true);
			else if (montant < 100 && !MRSet)
				textMinimum.setVisible(true);
			else
				textMinimum.setVisible(false);
		} catch (ProduitsException e) {
		}
	}
}
