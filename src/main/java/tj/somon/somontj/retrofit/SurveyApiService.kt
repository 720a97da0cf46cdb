package tj.somon.somontj.retrofit

/**
 * The deactivation survey (`<server>/`). Its calls belong to the survey screens' SurveyRepository,
 * whose implementation and models are not in the tree.
 */
interface SurveyApiService
