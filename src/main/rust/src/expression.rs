//! Expressions over JSON data: literals, paths into the data, and the usual operators.

use serde_json::{Number, Value};
use std::cmp::Ordering;

/// Operators by precedence, loosest first.
const LEVELS: [&[&str]; 6] = [&["||"], &["&&"], &["==", "!="], &["<", "<=", ">", ">="], &["+", "-"], &["*", "/"]];

const OPERATORS: [&str; 15] = ["&&", "||", "==", "!=", "<=", ">=", "<", ">", "!", "+", "-", "*", "/", "(", ")"];

/// An expression as parsed, or the value it evaluated to.
pub enum PossumExpression {
    Parsed(Expr),
    Evaluated(Value),
}

pub enum Expr {
    Literal(Value),
    Path(Vec<String>),
    Unary(&'static str, Box<Expr>),
    Binary(&'static str, Box<Expr>, Box<Expr>),
}

enum Token {
    Literal(Value),
    Path(Vec<String>),
    Operator(&'static str),
}

impl PossumExpression {
    pub fn parse(text: &str) -> Result<Self, String> {
        let mut parser = Parser { tokens: tokenize(text)?, position: 0 };
        let expr = parser.binary(0)?;
        match parser.tokens.get(parser.position) {
            None => Ok(PossumExpression::Parsed(expr)),
            Some(_) => Err("unexpected text after the expression".to_string()),
        }
    }

    /// The value of the expression on [data], JSON text; a value evaluates to itself.
    pub fn evaluate(&self, data: &str) -> Result<Self, String> {
        let data: Value = serde_json::from_str(data).map_err(|e| "data is not JSON: ".to_string() + &e.to_string())?;
        match self {
            PossumExpression::Parsed(expr) => evaluate(expr, &data).map(PossumExpression::Evaluated),
            PossumExpression::Evaluated(value) => Ok(PossumExpression::Evaluated(value.clone())),
        }
    }

    /// The JSON text of the value, None before evaluation.
    pub fn as_json(&self) -> Option<String> {
        match self {
            PossumExpression::Parsed(_) => None,
            PossumExpression::Evaluated(value) => Some(value.to_string()),
        }
    }

    pub fn is_null(&self) -> bool {
        match self {
            PossumExpression::Evaluated(value) => value.is_null(),
            PossumExpression::Parsed(_) => false,
        }
    }

    /// False for null, false, 0, "" and an expression not evaluated yet.
    pub fn is_truthy(&self) -> bool {
        match self {
            PossumExpression::Evaluated(value) => truthy(value),
            PossumExpression::Parsed(_) => false,
        }
    }
}

fn tokenize(text: &str) -> Result<Vec<Token>, String> {
    let mut tokens = Vec::new();
    let mut rest = text.trim_start();
    while let Some(first) = rest.chars().next() {
        let length = if first == '"' {
            let mut escaped = false;
            let end = rest[1..]
                .find(|c| {
                    let closes = c == '"' && !escaped;
                    escaped = c == '\\' && !escaped;
                    closes
                })
                .ok_or("unterminated string")?;
            let literal = serde_json::from_str(&rest[..end + 2]).map_err(|e| e.to_string())?;
            tokens.push(Token::Literal(literal));
            end + 2
        } else if first.is_ascii_digit() {
            let length = number_length(rest);
            tokens.push(Token::Literal(serde_json::from_str(&rest[..length]).map_err(|e| e.to_string())?));
            length
        } else if first.is_ascii_alphabetic() || first == '_' {
            let length = rest.find(|c: char| !(c.is_ascii_alphanumeric() || c == '_' || c == '.')).unwrap_or(rest.len());
            let word = &rest[..length];
            tokens.push(match word {
                "true" | "false" | "null" => Token::Literal(serde_json::from_str(word).map_err(|e| e.to_string())?),
                _ => Token::Path(path(word)?),
            });
            length
        } else {
            let operator = OPERATORS.into_iter().find(|operator| rest.starts_with(operator)).ok_or("unexpected character")?;
            tokens.push(Token::Operator(operator));
            operator.len()
        };
        rest = rest[length..].trim_start();
    }
    Ok(tokens)
}

/// The length of a JSON number at the start of [text]: digits, a fraction, an exponent.
fn number_length(text: &str) -> usize {
    let bytes = text.as_bytes();
    let digits = |from: usize| from + bytes[from..].iter().take_while(|b| b.is_ascii_digit()).count();
    let mut end = digits(0);
    if bytes.get(end) == Some(&b'.') && bytes.get(end + 1).is_some_and(u8::is_ascii_digit) {
        end = digits(end + 1);
    }
    if bytes.get(end).is_some_and(|b| *b == b'e' || *b == b'E') {
        let sign = end + 1 + bytes.get(end + 1).is_some_and(|b| *b == b'+' || *b == b'-') as usize;
        if bytes.get(sign).is_some_and(u8::is_ascii_digit) {
            end = digits(sign);
        }
    }
    end
}

/// Dot-separated names, each starting with a letter or underscore, or numbers that index arrays.
fn path(word: &str) -> Result<Vec<String>, String> {
    word.split('.')
        .map(|segment| {
            let valid = match segment.chars().next() {
                Some(c) if c.is_ascii_digit() => segment.chars().all(|c| c.is_ascii_digit()),
                Some(c) => c.is_ascii_alphabetic() || c == '_',
                None => false,
            };
            match valid {
                true => Ok(segment.to_string()),
                false => Err("invalid path ".to_string() + word),
            }
        })
        .collect()
}

struct Parser {
    tokens: Vec<Token>,
    position: usize,
}

impl Parser {
    fn operator(&self) -> Option<&'static str> {
        match self.tokens.get(self.position) {
            Some(Token::Operator(operator)) => Some(operator),
            _ => None,
        }
    }

    fn binary(&mut self, level: usize) -> Result<Expr, String> {
        let Some(operators) = LEVELS.get(level) else {
            return self.unary();
        };
        let mut left = self.binary(level + 1)?;
        while let Some(operator) = self.operator().filter(|operator| operators.contains(operator)) {
            self.position += 1;
            left = Expr::Binary(operator, Box::new(left), Box::new(self.binary(level + 1)?));
        }
        Ok(left)
    }

    fn unary(&mut self) -> Result<Expr, String> {
        if let Some(operator) = self.operator().filter(|operator| *operator == "!" || *operator == "-") {
            self.position += 1;
            return Ok(Expr::Unary(operator, Box::new(self.unary()?)));
        }
        let token = self.tokens.get(self.position).ok_or("expression ends early")?;
        self.position += 1;
        match token {
            Token::Literal(value) => Ok(Expr::Literal(value.clone())),
            Token::Path(path) => Ok(Expr::Path(path.clone())),
            Token::Operator("(") => {
                let inner = self.binary(0)?;
                match self.operator() {
                    Some(")") => {
                        self.position += 1;
                        Ok(inner)
                    }
                    _ => Err("missing )".to_string()),
                }
            }
            Token::Operator(operator) => Err("unexpected ".to_string() + operator),
        }
    }
}

fn truthy(value: &Value) -> bool {
    match value {
        Value::Null => false,
        Value::Bool(value) => *value,
        Value::Number(number) => number.as_f64() != Some(0.0),
        Value::String(text) => !text.is_empty(),
        Value::Array(_) | Value::Object(_) => true,
    }
}

fn evaluate(expr: &Expr, data: &Value) -> Result<Value, String> {
    match expr {
        Expr::Literal(value) => Ok(value.clone()),
        Expr::Path(path) => Ok(path
            .iter()
            .try_fold(data, |value, segment| match value {
                Value::Object(map) => map.get(segment),
                Value::Array(items) => segment.parse::<usize>().ok().and_then(|index| items.get(index)),
                _ => None,
            })
            .cloned()
            .unwrap_or(Value::Null)),
        Expr::Unary("!", operand) => Ok(Value::Bool(!truthy(&evaluate(operand, data)?))),
        Expr::Unary(_, operand) => arithmetic("-", &Value::from(0), &evaluate(operand, data)?),
        Expr::Binary("&&", left, right) => Ok(Value::Bool(truthy(&evaluate(left, data)?) && truthy(&evaluate(right, data)?))),
        Expr::Binary("||", left, right) => Ok(Value::Bool(truthy(&evaluate(left, data)?) || truthy(&evaluate(right, data)?))),
        Expr::Binary(operator, left, right) => {
            let (left, right) = (evaluate(left, data)?, evaluate(right, data)?);
            match *operator {
                "==" => Ok(Value::Bool(left == right)),
                "!=" => Ok(Value::Bool(left != right)),
                "<" | "<=" | ">" | ">=" => compare(operator, &left, &right),
                _ => arithmetic(operator, &left, &right),
            }
        }
    }
}

fn compare(operator: &str, left: &Value, right: &Value) -> Result<Value, String> {
    let ordering = match (left, right) {
        (Value::Number(left), Value::Number(right)) => left.as_f64().partial_cmp(&right.as_f64()),
        (Value::String(left), Value::String(right)) => Some(left.cmp(right)),
        _ => None,
    }
    .ok_or("cannot compare ".to_string() + &left.to_string() + " and " + &right.to_string())?;
    Ok(Value::Bool(match operator {
        "<" => ordering == Ordering::Less,
        "<=" => ordering != Ordering::Greater,
        ">" => ordering == Ordering::Greater,
        _ => ordering != Ordering::Less,
    }))
}

/// Integers stay integers for + - * while they fit; / and decimals compute in f64.
fn arithmetic(operator: &str, left: &Value, right: &Value) -> Result<Value, String> {
    let failed = || operator.to_string() + " takes numbers, not " + &left.to_string() + " and " + &right.to_string();
    let (Value::Number(left), Value::Number(right)) = (left, right) else {
        return Err(failed());
    };
    let integer = match (left.as_i64(), right.as_i64(), operator) {
        (Some(a), Some(b), "+") => a.checked_add(b),
        (Some(a), Some(b), "-") => a.checked_sub(b),
        (Some(a), Some(b), "*") => a.checked_mul(b),
        _ => None,
    };
    if let Some(integer) = integer {
        return Ok(Value::from(integer));
    }
    let (a, b) = (left.as_f64().unwrap_or(f64::NAN), right.as_f64().unwrap_or(f64::NAN));
    let result = match operator {
        "+" => a + b,
        "-" => a - b,
        "*" => a * b,
        _ => a / b,
    };
    Number::from_f64(result).map(Value::Number).ok_or_else(failed)
}
