package training.wizard

typealias WizardSelections = wizard.WizardSelection
